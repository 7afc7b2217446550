/*
 * Lets a DataSet's owner store a change; returning false leaves the DataSet unchanged.
 */
package vr.core.collection.dataset;

public interface DataSetPersistEvent {

    boolean persist(DataSet dataSet, DataSetOperation operation);
}
