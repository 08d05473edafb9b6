// Stand-in for the host's javax.baja.gx.Graphics (host API not available here): nothing is drawn.
package javax.baja.gx;

public class Graphics
{
}
