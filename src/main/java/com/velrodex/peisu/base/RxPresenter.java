/*
 * Generic presenter base class; it declares no fields or methods.
 */
package com.velrodex.peisu.base;

public class RxPresenter<T> {
}
