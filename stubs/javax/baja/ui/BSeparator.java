// Stand-in for the host's javax.baja.ui.BSeparator (host API not available here).
package javax.baja.ui;

public class BSeparator extends BWidget
{
}
