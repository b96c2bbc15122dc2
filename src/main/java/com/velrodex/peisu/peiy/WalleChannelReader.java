/*
 * An empty public class with no fields or methods.
 */
package com.velrodex.peisu.peiy;

public class WalleChannelReader {
}
