// Stand-in for the host's javax.baja.ui.BProgressBar (host API not available here).
package javax.baja.ui;

public class BProgressBar extends BWidget
{
  public int getValue() { return value; }
  public void setValue(int value) { this.value = Math.max(min, Math.min(max, value)); }

  public void setMin(int min) { this.min = min; }
  public void setMax(int max) { this.max = max; }
  public void setTextPattern(String pattern) {}

  private int value;
  private int min;
  private int max = 100;
}
