// Stand-in for the maker's com.honeywell.honprojectexport.checkout.Linearization (module not available here).
package com.honeywell.honprojectexport.checkout;

/** One point of an exported custom sensor table. */
public class Linearization
{
  private final double input;
  private final double output;

  public Linearization(double input, double output)
  {
    this.input = input;
    this.output = output;
  }

  public String toString() { return input + "," + output; }
}
