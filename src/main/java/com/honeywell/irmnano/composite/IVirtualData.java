/*
 * Contract for virtual data objects that report an integer id.
 */
package com.honeywell.irmnano.composite;

public interface IVirtualData {

    public int getId();

}
