/*
 * Checks DataSet's insert, edit, cancel, delete and navigation cycle, and the exact order of its
 * state, cursor and data-change events. It also checks that an onPersist callback returning false
 * vetoes each change.
 */
package vr.core.collection.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataSetTest {

    @Test
    void incluiEditaCancelaExcluiENavega() {
        List<String> eventos = new ArrayList<>();
        DataSet<String> ds = new DataSet<>(new ArrayList<>(Arrays.asList("a", "b", "c")));
        ds.addStateListener((d, antes, depois) -> eventos.add(antes + ">" + depois));
        ds.addCursorListener((d, antes, depois) -> eventos.add("cursor " + antes + ">" + depois));
        ds.addDataChangeListener((d, op) -> eventos.add(op + " " + op.getIndex()));

        ds.insert("d");
        assertEquals(DataSetState.INSERT, ds.getState());
        assertEquals("d", ds.getActiveRecord());
        ds.save();
        assertEquals(Arrays.asList("a", "b", "c", "d"), ds.getLista());
        assertEquals(3, ds.getSelectedIndex());

        ds.goTo(1);
        ds.edit();
        ds.save();
        ds.edit();
        ds.cancel();
        // Index 10 is past the end and lands on the last record, index 3. Deleting it leaves c
        // active with no further cursor event.
        ds.goTo(10);
        ds.delete();

        assertEquals(Arrays.asList("a", "b", "c"), ds.getLista());
        assertEquals("c", ds.getActiveRecord());
        // Each save emits its data event after the state leaves BROWSE and before it returns.
        // Insert moves the selection to 3 without a cursor event, and cancel emits no data event.
        assertEquals(Arrays.asList("BROWSE>INSERT", "INSERT 3", "INSERT>BROWSE", "cursor 3>1", "BROWSE>EDIT", "UPDATE 1", "EDIT>BROWSE",
                "BROWSE>EDIT", "EDIT>BROWSE",
                "cursor 1>3", "DELETE 3"), eventos);
    }

    @Test
    void persistenciaPodeVetar() {
        DataSet<String> ds = new DataSet<>(new ArrayList<>(Arrays.asList("a")));
        List<DataSetOperation> pedidos = new ArrayList<>();
        // add returns true, and && false turns the result to false, so every request is recorded
        // and then vetoed.
        ds.setOnPersist((d, op) -> pedidos.add(op) && false);

        ds.delete();
        ds.insert("b");
        // The vetoed save leaves the state at INSERT and the list unchanged, just as the vetoed
        // delete kept a.
        ds.save();

        assertEquals(Arrays.asList("a"), ds.getLista());
        assertEquals(DataSetState.INSERT, ds.getState());
        assertEquals(Arrays.asList(DataSetOperation.DELETE, DataSetOperation.INSERT), pedidos);
    }
}
