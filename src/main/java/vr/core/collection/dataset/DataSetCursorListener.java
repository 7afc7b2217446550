/*
 * Notified after a DataSet in BROWSE mode moves its cursor.
 */
package vr.core.collection.dataset;

public interface DataSetCursorListener {

    void indexMoved(DataSet dataSet, int oldIndex, int newIndex);
}
