/*
 * Notified after a DataSet refreshes, inserts, updates or deletes records.
 */
package vr.core.collection.dataset;

public interface DataSetDataChangeListener {

    void dataChanged(DataSet dataSet, DataSetOperation operation);
}
