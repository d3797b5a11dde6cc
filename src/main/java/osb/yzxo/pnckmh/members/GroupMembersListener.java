package osb.yzxo.pnckmh.members;

/**
 * What a members page tells the group members screen about its selection.
 */
public interface GroupMembersListener {

    void onSelectionCleared();

    /** The selection changed: the send-gift button shows the new count. */
    void updateGiftText();
}
