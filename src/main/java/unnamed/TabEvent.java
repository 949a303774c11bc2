package unnamed;

import java.util.EventObject;

/** Fired by a TabBar when a tab is selected. The source is the
  * TabButton; the action is the name of the newly selected tab.
  */
public class TabEvent extends EventObject {
    public String action;

    public TabEvent(Object src, String action) {
	super(src);
	this.action = action;
    }

    public String getAction() {
	return action;
    }
}
