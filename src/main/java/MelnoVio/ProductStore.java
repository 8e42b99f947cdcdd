package MelnoVio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The products and their bought amounts, held in memory and kept in a RecordStore of the given
 * name, one record (id, amount) per product.
 */
final class ProductStore {
    private final String name;
    /**
     * Holds ProductRecords; recordOf adds one only for an id not yet present, addRecord adds
     * without checking.
     */
    private final Vector records = new Vector();

    ProductStore(String name) {
        this.name = name;
    }

    ProductRecord findRecord(String id) {
        for (int i = 0; i < records.size(); i++) {
            ProductRecord r = (ProductRecord) records.elementAt(i);
            // A null id argument matches nothing, since equals(null) is false.
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    void addRecord(ProductRecord r) {
        records.addElement(r);
    }

    int getAmount(String id) {
        ProductRecord r = findRecord(id);
        // A product with no record counts as never bought.
        return r == null ? 0 : r.amount;
    }

    /** Sets the amount of a product, adding its record if needed, and saves the store. */
    synchronized void setAmount(String id, int amount) {
        recordOf(id).amount = amount;
        save();
    }

    /** The record of a product, added if the store has none yet. */
    private ProductRecord recordOf(String id) {
        ProductRecord r = findRecord(id);
        if (r == null) {
            r = new ProductRecord();
            r.id = id;
            addRecord(r);
        }
        return r;
    }

    /** Reads the stored records (a stored amount replaces the one in memory), then saves all. */
    synchronized void sync() {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            RecordEnumeration e = rs.enumerateRecords(null, null, false);
            while (e.hasNextElement()) {
                DataInputStream in = new DataInputStream(
                        new ByteArrayInputStream(e.nextRecord()));
                // Each record must be read as it was written: the UTF id, then the int amount.
                recordOf(in.readUTF()).amount = in.readInt();
            }
            rs.closeRecordStore();
        } catch (Exception x) {
            x.printStackTrace();
        }
        // Runs even after a failed read, so the store is rewritten from memory either way.
        save();
    }

    /** Writes the store anew from the records in memory. */
    private void save() {
        try {
            // Deleting the whole store first drops the previous save's records, so each product is
            // stored once.
            RecordStore.deleteRecordStore(name);
        } catch (Exception x) {
            // not written yet
        }
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            for (int i = 0; i < records.size(); i++) {
                ProductRecord r = (ProductRecord) records.elementAt(i);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(r.id);
                out.writeInt(r.amount);
                byte[] b = bytes.toByteArray();
                // Records are written in the Vector's order.
                rs.addRecord(b, 0, b.length);
            }
            rs.closeRecordStore();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
