package brarivio.utils.aclbuilder.acl.views;

/**
Receives press, release, drag, panel-change and delete events of views.
*/
public interface ViewListener
{
	/**
	 * Views call at most one listener, and skip the call when none is set.
	 */
	public void viewPressed(ViewEvent e);
	public void viewReleased(ViewEvent e);
	public void viewDragged(ViewEvent e);
	public void viewChangedPanels(ViewEvent e);
	public void viewDeleted(ViewEvent e);
}
