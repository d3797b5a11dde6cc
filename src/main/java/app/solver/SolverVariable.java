/*
 * A solver variable that keeps the rows using it in a growable client array, along with its pivot,
 * constant and cached values. Rows register through addClient and leave through removeClient.
 * setConstant and clearClients instead push an update to each client row and then empty the list.
 * reset sets the fields back to blank values and drops every client reference.
 */
package app.solver;

import java.util.Arrays;

public class SolverVariable {
    /**
     * Shared by all instances; incrementCounter is the only method here that changes it.
     */
    public static int nextId = 1;
    public String name;
    public Type2 type;
    public boolean inUse;
    public float constant;
    public boolean modified = false;
    public int ownerCount = 0;
    public int id = -1;
    public int pivotIndex = -1;
    public SolverRow[] clientRows = new SolverRow[16];
    public int clientCount = 0;
    public int generation = 0;
    public float[] matrixRow = new float[9];
    public float[] tmpRow = new float[9];
    public boolean isFixed = false;
    public int lastPivot = -1;
    public float lastValue = 0.0F;


    /**
     * A row already present, compared by identity, is ignored, so each row appears once. When the
     * array is full it doubles: a 17th client grows 16 slots to 32.
     */
    public final void addClient(SolverRow row) {
        for (int i = 0; i < this.clientCount; ++i) {
            if (this.clientRows[i] == row) {
                return;
            }
        }

        if (this.clientCount >= this.clientRows.length) {
            this.clientRows = Arrays.copyOf(this.clientRows, this.clientRows.length * 2);
        }

        this.clientRows[this.clientCount] = row;
        ++this.clientCount;
    }

    /**
     * Later entries shift one slot left, so client order is kept. A row that is not present leaves
     * the list unchanged.
     */
    public final void removeClient(SolverRow client) {
        int numClients = this.clientCount;

        for (int i = 0; i < numClients; ++i) {
            if (this.clientRows[i] == client) {
                for (int j = i; j < numClients - 1; ++j) {
                    this.clientRows[j] = this.clientRows[j + 1];
                }

                --this.clientCount;
                return;
            }
        }

    }

    public void init(Type2 type2, String string) {
        this.type = type2;
    }

    public SolverVariable(Type2 type2, String string) {
        this.type = type2;
    }

    public void reset() {
        this.name = null;
        this.type = Type2.UNKNOWN;
        this.ownerCount = 0;
        this.id = -1;
        this.pivotIndex = -1;
        this.constant = 0.0F;
        this.modified = false;
        this.isFixed = false;
        this.lastPivot = -1;
        this.lastValue = 0.0F;

        // Only the first clientCount slots can hold rows, so nulling those drops every client
        // reference.
        for (int i = 0; i < this.clientCount; ++i) {
            this.clientRows[i] = null;
        }

        this.clientCount = 0;
        this.generation = 0;
        this.inUse = false;
        Arrays.fill(this.tmpRow, 0.0F);
    }

    public static void incrementCounter() {
        ++nextId;
    }

    /**
     * Each client row gets updateFromRow before the list is emptied, the same pattern setConstant
     * uses.
     */
    public final void clearClients(DynamicDataSource tableLayout, SolverRow system) {
        for (int i = 0; i < this.clientCount; ++i) {
            this.clientRows[i].updateFromRow(tableLayout, system, false);
        }

        this.clientCount = 0;
    }

    public void setConstant(DynamicDataSource tableLayout, float value) {
        this.constant = value;
        this.modified = true;
        this.isFixed = false;
        this.lastPivot = -1;
        this.lastValue = 0.0F;
        // Each client row is told of the new constant before the list is emptied; the loop bound
        // is read once, before any update call.
        int count = this.clientCount;
        this.pivotIndex = -1;

        for (int i = 0; i < count; ++i) {
            this.clientRows[i].updateFromVariable(tableLayout, this, false);
        }

        this.clientCount = 0;
    }

    @Override
    public String toString() {
        return this.name != null ? "" + this.name : "" + this.id;
    }

    public enum Type2 {
        UNRESTRICTED,
        CONSTANT,
        SLACK,
        ERROR,
        UNKNOWN
    }
}
