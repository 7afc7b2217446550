/*
 * Called after each DataSet change, even while other listeners are disabled.
 */
package vr.core.collection.dataset;

public interface DataSetUpdateViewListener {

    void updateView(DataSet dataSet);
}
