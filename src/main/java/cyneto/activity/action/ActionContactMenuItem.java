package cyneto.activity.action;

/**
 * One entry of a region's action list. Its mId becomes the current selection when tapped.
 */
public class ActionContactMenuItem {

	public String mId;
	public String mName;
	
	public ActionContactMenuItem(){
		
	}
	
	/**
	 * 
	 * @param Id is id of action
	 * @param Name is name of action
	 */
	public ActionContactMenuItem(String Id, String Name){
		mId = Id;
		mName = Name;
	}
}
