/*
 * Mode of a DataSet: browsing, editing the current record, or inserting.
 */
package vr.core.collection.dataset;

public enum DataSetState {

    BROWSE,
    EDIT,
    INSERT;
}
