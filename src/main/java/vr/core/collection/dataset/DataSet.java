/*
 * Holds an in-memory list of records with a cursor and a three-mode edit cycle, notifying
 * listeners after each change. insert or edit stages a record in a separate slot and leaves
 * BROWSE. save asks the optional onPersist callback and then writes the record into the list,
 * while cancel drops it; delete and goTo act only in BROWSE. Each data, state or cursor event goes
 * first to registered DataAwareComponents and then to the matching listeners, and is skipped while
 * listeners are disabled. An update-view event follows and is always sent.
 */
package vr.core.collection.dataset;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DataSet<T> {

    /**
     * Kept by reference: refresh stores the caller's list and getLista returns it, so outside
     * changes to that list show up here without any event.
     */
    private List<T> lista;
    /**
     * Record staged by insert or edit. getActiveRecord returns it outside BROWSE, and it is reset
     * to null on every return to BROWSE.
     */
    private T editingRecord;
    /**
     * Holds -1 when the list is empty; otherwise refresh, delete, save and goTo keep it within
     * 0..size-1.
     */
    private int cursor = -1;
    private DataSetState state = DataSetState.BROWSE;
    private boolean listenersActives = true;
    /**
     * True only while delete is notifying, so listeners can use isDeleting to tell that a deletion
     * caused the event.
     */
    private boolean deleting = false;
    private DataSetPersistEvent onPersist;

    public DataSetPersistEvent getOnPersist() {
        return onPersist;
    }

    public void setOnPersist(DataSetPersistEvent onPersist) {
        this.onPersist = onPersist;
    }

    public DataSet() {
        this.lista = new ArrayList<T>();
    }

    /**
     * Field initializers run before this body, so the listener managers already exist when refresh
     * fires its events.
     */
    public DataSet(List<T> lista) {
        if (lista == null) {
            throw new NullPointerException("Parâmetro lista não pode ser nulo");
        }
        refresh(lista);
    }

    /**
     * In BROWSE this relies on cursor being a valid index whenever the list is non-empty. Outside
     * BROWSE it returns the staged record rather than the list entry.
     */
    public T getActiveRecord() {
        if (state == DataSetState.BROWSE) {
            if (lista.isEmpty()) {
                return null;
            } else {
                return lista.get(cursor);
            }
        } else {
            return editingRecord;
        }
    }

    public List<T> getLista() {
        return lista;
    }

    public DataSetState getState() {
        return state;
    }

    /**
     * Declared final because the constructor calls it. It returns to BROWSE without a state event,
     * so a pending insert or edit is dropped silently. The cursor goes to 0, or to -1 for an empty
     * list.
     */
    public final void refresh(List<T> listagem) {
        if (listagem == null) {
            listagem = new ArrayList<T>();
        }
        this.lista = listagem;
        this.cursor = lista.isEmpty() ? -1 : 0;
        this.state = DataSetState.BROWSE;
        this.editingRecord = null;

        fireDataChanged(DataSetOperation.REFRESH);
        updateViewListenerManager.fireUpdateView(this);
    }

    /**
     * Ignored outside BROWSE. The record enters the list only on save, and onPersist is not
     * consulted here.
     */
    public void insert(T newRecord) {
        if (state == DataSetState.BROWSE) {
            this.editingRecord = newRecord;
            state = DataSetState.INSERT;

            stateListenerManager.fireStateChanged(this, DataSetState.BROWSE, DataSetState.INSERT);
            updateViewListenerManager.fireUpdateView(this);
        }
    }

    /**
     * Needs a non-empty list: with cursor at -1, lista.get throws IndexOutOfBoundsException.
     */
    public void edit() {
        if (state == DataSetState.BROWSE) {
            editingRecord = lista.get(cursor);
            state = DataSetState.EDIT;

            stateListenerManager.fireStateChanged(this, DataSetState.BROWSE, DataSetState.EDIT);
            updateViewListenerManager.fireUpdateView(this);
        }
    }

    public void delete() {
        if ((state == DataSetState.BROWSE) && (cursorPosicionado())) {
            // If onPersist vetoes, the list, cursor and listeners are left untouched.
            if (persist(DataSetOperation.DELETE)) {
                lista.remove(cursor);

                int oldCursor = this.cursor;

                // The cursor keeps its index, now the next record, unless it falls past the end.
                // For example, deleting index 2 of 3 leaves 2 records and moves the cursor to 1.
                if (isEmpty()) {
                    cursor = -1;
                } else if (cursor >= lista.size()) {
                    cursor = lista.size() - 1;
                }

                deleting = true;
                try {
                    // The DELETE event carries the removed index, not the new cursor, and no
                    // cursor event is sent.
                    fireDataChanged(DataSetOperation.DELETE.setIndex(oldCursor));
                    updateViewListenerManager.fireUpdateView(this);
                } finally {
                    deleting = false;
                }
            }
        }
    }

    public void save() {
        // Editing also needs a positioned cursor. A veto from onPersist returns early, leaving the
        // mode and staged record as they were so the caller can retry or cancel.
        if (emInclusao() || (emEdicao() && cursorPosicionado())) {
            DataSetState oldState = this.state;

            if (emInclusao()) {
                if (!persist(DataSetOperation.INSERT)) {
                    return;
                }
                // New records always go to the end and the cursor follows them: inserting into 3
                // records puts the cursor at 3.
                lista.add(editingRecord);
                cursor = lista.size() - 1;

                // Data events fire before the mode returns to BROWSE, so a listener here still
                // sees the staged record as the active one.
                fireDataChanged(DataSetOperation.INSERT.setIndex(cursor));
            } else {
                if (!persist(DataSetOperation.UPDATE)) {
                    return;
                }
                lista.set(cursor, editingRecord);

                fireDataChanged((DataSetOperation.UPDATE.setIndex(cursor)));
            }

            editingRecord = null;
            state = DataSetState.BROWSE;

            stateListenerManager.fireStateChanged(this, oldState, state);
            updateViewListenerManager.fireUpdateView(this);
        }
    }

    /**
     * Makes no persist call and sends no data event; only the mode and the staged record are
     * reset.
     */
    public void cancel() {
        if (state != DataSetState.BROWSE) {
            DataSetState oldState = this.state;
            editingRecord = null;
            state = DataSetState.BROWSE;

            stateListenerManager.fireStateChanged(this, oldState, state);
            updateViewListenerManager.fireUpdateView(this);
        }
    }

    private boolean emInclusao() {
        return (state == DataSetState.INSERT);
    }

    private boolean emEdicao() {
        return (state == DataSetState.EDIT);
    }

    private boolean cursorPosicionado() {
        return cursor >= 0;
    }

    /**
     * With no callback set, every operation is accepted.
     */
    private boolean persist(DataSetOperation operation) {
        if (onPersist != null) {
            return onPersist.persist(this, operation);
        } else {
            return true;
        }
    }

    public boolean isEmpty() {
        return lista.isEmpty();
    }

    public int size() {
        return lista.size();
    }

    public boolean isDeleting() {
        return this.deleting;
    }

    /**
     * True unless disableListeners was called more recently than enableListeners.
     */
    public boolean isEnabled() {
        return this.listenersActives;
    }

    /**
     * Acts only in BROWSE with a non-empty list. Out-of-range indexes are clamped: on 5 records
     * goTo(9) lands on 4 and goTo(-3) on 0. Nothing fires if the cursor does not move.
     */
    public void goTo(int index) {
        if ((state == DataSetState.BROWSE) && (!isEmpty())) {
            if (index < 0) {
                index = 0;
            } else if (index >= size()) {
                index = size() - 1;
            }

            if (cursor != index) {
                int oldCursor = this.cursor;
                this.cursor = index;

                cursorListenerManager.fireIndexMoved(this, oldCursor, cursor);
                updateViewListenerManager.fireUpdateView(this);
            }
        }
    }

    public int getSelectedIndex() {
        return this.cursor;
    }

    private abstract class AbstractListenersManager<T> {

        /**
         * A LinkedHashSet notifies in registration order and ignores a listener added twice.
         */
        protected final transient LinkedHashSet<T> listeners = new LinkedHashSet<T>();

        public final void addListener(T listener) {
            if (listener == null) {
                throw new NullPointerException("Null não poder ser informado");
            }
            listeners.add(listener);
        }

        public final void removeListener(T listener) {
            listeners.remove(listener);
        }
    }

    /**
     * Not gated by listenersActives, so views are still notified while disableListeners is in
     * effect.
     */
    public class DataSetUpdateViewListenerManager extends AbstractListenersManager<DataSetUpdateViewListener> {

        public DataSetUpdateViewListenerManager() {
            super();
        }

        public void fireUpdateView(DataSet dataSet) {
            for (DataSetUpdateViewListener listener : listeners) {
                listener.updateView(dataSet);
            }
        }
    }

    public final transient DataSetUpdateViewListenerManager updateViewListenerManager = new DataSetUpdateViewListenerManager();

    public DataSet<T> addUpdateViewListener(DataSetUpdateViewListener listener) {
        updateViewListenerManager.addListener(listener);
        return this;
    }

    public DataSet<T> removeUpdateViewListener(DataSetUpdateViewListener listener) {
        updateViewListenerManager.removeListener(listener);
        return this;
    }

    /**
     * Components register through the public componentManager field and receive state, cursor and
     * data events ahead of the specific listeners.
     */
    public class DataAwareComponentManager extends AbstractListenersManager<DataAwareComponent> {

        public DataAwareComponentManager() {
            super();
        }

        public void fireStateChanged(DataSet dataSet, DataSetState oldState, DataSetState newState) {
            for (DataAwareComponent listener : listeners) {
                listener.stateChanged(dataSet, oldState, newState);
            }
        }

        private void fireIndexMoved(DataSet dataSet, int oldIndex, int newIndex) {
            for (DataAwareComponent listener : listeners) {
                listener.indexMoved(dataSet, oldIndex, newIndex);
            }
        }

        private void fireDataChanged(DataSet dataSet, DataSetOperation operation) {
            for (DataAwareComponent listener : listeners) {
                listener.dataChanged(dataSet, operation);
            }
        }
    }

    public final transient DataAwareComponentManager componentManager = new DataAwareComponentManager();

    private class DataSetStateListenerManager extends AbstractListenersManager<DataSetStateListener> {

        private DataSetStateListenerManager() {
            super();
        }

        /**
         * Passes DataSet.this to listeners, whatever dataSet argument was given.
         */
        void fireStateChanged(DataSet dataSet, DataSetState oldState, DataSetState newState) {
            if (listenersActives) {
                componentManager.fireStateChanged(DataSet.this, oldState, newState);
                for (DataSetStateListener listener : listeners) {
                    listener.stateChanged(DataSet.this, oldState, newState);
                }
            }
        }
    }

    private class DataSetCursorListenerManager extends AbstractListenersManager<DataSetCursorListener> {

        private DataSetCursorListenerManager() {
            super();
        }

        void fireIndexMoved(DataSet dataSet, int oldIndex, int newIndex) {
            if (listenersActives) {
                componentManager.fireIndexMoved(dataSet, oldIndex, newIndex);
                for (DataSetCursorListener listener : listeners) {
                    listener.indexMoved(DataSet.this, oldIndex, newIndex);
                }
            }
        }
    }

    private final DataSetCursorListenerManager cursorListenerManager = new DataSetCursorListenerManager();

    public final DataSet<T> addCursorListener(DataSetCursorListener listener) {
        cursorListenerManager.addListener(listener);
        return this;
    }

    public final DataSet<T> removeCursorListener(DataSetCursorListener listener) {
        cursorListenerManager.removeListener(listener);
        return this;
    }

    private final transient DataSetStateListenerManager stateListenerManager = new DataSetStateListenerManager();

    public final DataSet<T> addStateListener(DataSetStateListener listener) {
        stateListenerManager.addListener(listener);
        return this;
    }

    public final DataSet<T> removeStateListener(DataSetStateListener listener) {
        stateListenerManager.removeListener(listener);
        return this;
    }

    /**
     * Data-change listeners are held in this set directly rather than in a manager, but follow the
     * same null and ordering rules.
     */
    private final transient LinkedHashSet<DataSetDataChangeListener> listeners = new LinkedHashSet<DataSetDataChangeListener>();

    public DataSet<T> addDataChangeListener(DataSetDataChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException("Null não poder ser informado");
        }
        listeners.add(listener);
        return this;
    }

    public DataSet<T> removeDataChangeListener(DataSetDataChangeListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * Silences state, cursor and data events, including those sent to DataAwareComponents, until
     * enableListeners is called; update-view events still fire.
     */
    public void disableListeners() {
        listenersActives = false;
    }

    public void enableListeners() {
        listenersActives = true;
    }

    private void fireDataChanged(DataSetOperation operation) {
        if (listenersActives) {
            componentManager.fireDataChanged(DataSet.this, operation);
            for (DataSetDataChangeListener listener : listeners) {
                listener.dataChanged(DataSet.this, operation);
            }
        }
    }
}
