/*
 * Keeps every record in memory, with record id n at list index n-1, and mirrors the list to a file
 * named after the store under files/rms. The file holds an int count, then for each record an int
 * length and its bytes. load reads it on open, and save rewrites it whole after each add or set.
 * Data is copied on the way in and out, so callers never share arrays with the store.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.GameActivity;

/**
 * MIDP record store kept as one file in the app's private files; record ids start at 1 and every
 * change is written through at once.
 */
public class RecordStore {

	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException {
		File dir = new File(GameActivity.getContextInstance().getFilesDir(), "rms");
		RecordStore store = new RecordStore(new File(dir, recordStoreName));
		// An existing file wins over createIfNecessary. A new store writes a count of 0 at once,
		// so the next open finds the file.
		if (store.file.exists()) {
			store.load();
		} else if (createIfNecessary) {
			dir.mkdirs();
			store.save();
		} else {
			throw new RecordStoreException("no record store " + recordStoreName);
		}
		return store;
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		records.add(copy(data, offset, numBytes));
		save();
		// Ids are 1-based list positions, so the first add returns 1; records are never removed,
		// so ids are never reused.
		return records.size();
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		checkId(recordId);
		records.set(recordId - 1, copy(newData, offset, numBytes));
		save();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		checkId(recordId);
		byte[] data = records.get(recordId - 1);
		return copy(data, 0, data.length);
	}

	public void closeRecordStore() throws RecordStoreException {
		// Only memory is emptied; the file already holds every change. checkId then rejects every
		// id.
		records.clear();
	}

	private void checkId(int recordId) throws RecordStoreException {
		// Valid ids run from 1 to size; 0 and size+1 both throw.
		if (recordId < 1 || recordId > records.size()) {
			throw new RecordStoreException("no record " + recordId);
		}
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] record = new byte[numBytes];
		// Throws IndexOutOfBoundsException when offset+numBytes passes the end of data.
		System.arraycopy(data, offset, record, 0, numBytes);
		return record;
	}

	private void load() throws RecordStoreException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				byte[] record = new byte[in.readInt()];
				in.readFully(record);
				records.add(record);
			}
		} catch (IOException e) {
			// A truncated file ends in EOFException, an IOException, and is reported here.
			throw new RecordStoreException(e.toString());
		}
	}

	private void save() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] record : records) {
				out.writeInt(record.length);
				out.write(record);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
