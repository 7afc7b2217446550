/*
 * Notified when a DataSet switches between browse, edit and insert modes.
 */
package vr.core.collection.dataset;

public interface DataSetStateListener {

    void stateChanged(DataSet dataSet, DataSetState oldState, DataSetState newState);
}
