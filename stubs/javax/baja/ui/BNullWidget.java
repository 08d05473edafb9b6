// Stand-in for the host's javax.baja.ui.BNullWidget (host API not available here): an empty placeholder.
package javax.baja.ui;

public class BNullWidget extends BWidget
{
}
