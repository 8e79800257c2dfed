/*
 * Loads a label quiz's answers from the asset file xml/quiz/<fileName> through FileDataStoreBase.
 * Each attribute map becomes a QuizLabelAnswerItem with its Id and the image asset
 * image/quiz/answerlabel/<Image>.png.
 */
package cyneto.activity.quiz.label;

import android.content.Context;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

public class QuizLabelAnswerDataStore extends FileDataStoreBase<QuizLabelAnswerItem>
{
	Context mContext;
	
	public QuizLabelAnswerDataStore(Context context, String fileName)
	{
		super(context.getAssets(), "xml/quiz/" + fileName);
		mContext = context;
	}
	
	@Override
	public QuizLabelAnswerItem AddAttributesToItem(Map<String, String> attributes) {
		return new QuizLabelAnswerItem(mContext, attributes.get("Id"), "image/quiz/answerlabel/"+attributes.get("Image") + ".png");
	}

	@Override
	public QuizLabelAnswerItem GetById(String id) {
		return null;
	}

}
