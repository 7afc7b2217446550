/*
 * Receives a DataSet's state, cursor and data events; instances are registered through its
 * componentManager.
 */
package vr.core.collection.dataset;

public interface DataAwareComponent {

    void setDataSet(DataSet dataSet);

    DataSet getDataSet();

    void stateChanged(DataSet dataSet, DataSetState oldState, DataSetState newState);

    void indexMoved(DataSet dataSet, int oldIndex, int newIndex);

    void dataChanged(DataSet dataSet, DataSetOperation operation);
}
