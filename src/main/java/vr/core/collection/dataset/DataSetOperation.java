/*
 * Kind of change a DataSet reports, plus an index. Each constant is one shared instance, so
 * setIndex overwrites the index every holder sees.
 */
package vr.core.collection.dataset;

public enum DataSetOperation {

    INSERT,
    UPDATE,
    DELETE,
    REFRESH;

    private int index;

    public DataSetOperation setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }
}
