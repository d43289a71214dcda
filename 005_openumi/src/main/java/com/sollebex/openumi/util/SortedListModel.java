/*
 * List model that mirrors another ListModel in sorted order. Every change the wrapped model
 * reports, of any kind, makes resort copy all its elements again and sort them. Listeners are then
 * told that the whole old range was removed and the whole new range added.
 */
package com.sollebex.openumi.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Shows the elements of another list model in sorted order (their natural order, else their
 * text), following its additions and removals. The elements handed out are the wrapped model's
 * own.
 */
public class SortedListModel extends AbstractListModel {

    private final ListModel mModel;
    private final ArrayList<Object> mSorted = new ArrayList<Object>();

    public SortedListModel(ListModel model) {
        mModel = model;
        // Sorted once before the listener is attached, so the model is filled from the start.
        resort();
        mModel.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                resort();
            }

            public void intervalRemoved(ListDataEvent e) {
                resort();
            }

            public void contentsChanged(ListDataEvent e) {
                resort();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void resort() {
        int oldSize = mSorted.size();
        mSorted.clear();
        for (int i = 0; i < mModel.getSize(); i++) {
            mSorted.add(mModel.getElementAt(i));
        }
        Collections.sort(mSorted, new Comparator<Object>() {
            public int compare(Object a, Object b) {
                // Natural order is used only when b is an instance of a's class. Otherwise both
                // are compared by their text, ignoring case, so the Integer 5 and the String "a"
                // compare as "5" against "a", and a null element compares as "null".
                if (a instanceof Comparable && a.getClass().isInstance(b)) {
                    return ((Comparable<Object>) a).compareTo(b);
                }
                return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
            }
        });
        // With 3 old elements and 4 new ones, listeners get a removal of 0 to 2 and then an
        // addition of 0 to 3; each event is skipped when its range is empty.
        if (oldSize > 0) {
            fireIntervalRemoved(this, 0, oldSize - 1);
        }
        if (!mSorted.isEmpty()) {
            fireIntervalAdded(this, 0, mSorted.size() - 1);
        }
    }

    public int getSize() {
        return mSorted.size();
    }

    public Object getElementAt(int index) {
        return mSorted.get(index);
    }
}
