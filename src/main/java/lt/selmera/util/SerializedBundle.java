package lt.selmera.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * A resource bundle backed by a hashtable. The bundle can be written in
 * compressed serialized form using the <code>save()</code> method and read
 * back with the stream constructor.
 */
public class SerializedBundle extends ResourceBundle {

	protected Hashtable table;

	public SerializedBundle(Hashtable t) {
		table = t;
	}

	public SerializedBundle(InputStream in) throws IOException, ClassNotFoundException {
		try {
			InputStream deflInput = new InflaterInputStream(in);
			ObjectInputStream oos = new ObjectInputStream(deflInput);
			table = (Hashtable) oos.readObject();
			oos.close();
		}
		finally {
			in.close();
		}
	}

	public Object handleGetObject(String key) {
		return table.get(key);
	}

	public Enumeration getKeys() {
		return table.keys();
	}

	public void save(OutputStream os) throws IOException {
		try {
			DeflaterOutputStream deflOutput = new DeflaterOutputStream(os);
			ObjectOutputStream oos = new ObjectOutputStream(deflOutput);
			oos.writeObject(table);
			oos.close();
		}
		finally {
			os.close();
		}
	}

}
