package cyneto.core.datastore;

import android.content.res.AssetManager;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A list of items read from an XML asset: each child element of the root is one item, its
 * attributes handed to AddAttributesToItem.
 */
public abstract class FileDataStoreBase<T> {

	protected AssetManager mAsset;
	protected String mPath;
	protected List<T> mInternalStorage = new ArrayList<T>();

	public FileDataStoreBase(AssetManager assets, String path) {
		mAsset = assets;
		mPath = path;
	}

	public abstract T AddAttributesToItem(Map<String, String> attributes);

	public abstract T GetById(String id);

	/**
	 * Reads the asset again into the list. A file that cannot be opened or parsed throws
	 * RuntimeException.
	 */
	public void Load() {
		mInternalStorage.clear();
		try {
			InputStream input = mAsset.open(mPath);
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(input).getDocumentElement();
				NodeList nodes = root.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++) {
					if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE)
						continue;
					NamedNodeMap list = nodes.item(i).getAttributes();
					Map<String, String> attributes = new HashMap<String, String>();
					for (int j = 0; j < list.getLength(); j++)
						attributes.put(list.item(j).getNodeName(), list.item(j).getNodeValue());
					mInternalStorage.add(AddAttributesToItem(attributes));
				}
			} finally {
				input.close();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException("Cannot load " + mPath, e);
		}
	}

	public List<T> getListValue() {
		return mInternalStorage;
	}
}
