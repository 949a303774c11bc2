package unnamed;

/** Receives the TabEvents a TabBar fires when a tab is selected.
  */
public interface TabListener {
    public void tabSelected(TabEvent evt);
}
