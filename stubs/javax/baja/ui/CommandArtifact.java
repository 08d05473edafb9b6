// Stand-in for the host's javax.baja.ui.CommandArtifact (host API not available here): what a command leaves (for undo).
package javax.baja.ui;

public interface CommandArtifact
{
}
