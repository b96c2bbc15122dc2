/*
 * Model-layer class that declares no fields or methods.
 */
package com.velrodex.peisu.model;

public class DataManager {
}
