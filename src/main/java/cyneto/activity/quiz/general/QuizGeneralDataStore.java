/*
 * Supplies general quiz questions from xml/quiz/GeneralQuiz.xml. The create method calls Load
 * before returning the store. GetById returns null for every id.
 */
package cyneto.activity.quiz.general;

import android.content.res.AssetManager;

import java.util.Map;

import cyneto.core.datastore.FileDataStoreBase;

public class QuizGeneralDataStore extends FileDataStoreBase<QuizTestItem> {

	public QuizGeneralDataStore(AssetManager assets, String resourcePath) {
		super(assets, resourcePath);
	}

	@Override
	public QuizTestItem GetById(String id) {
		return null;
	}

	@Override
	public QuizTestItem AddAttributesToItem(Map<String, String> attributes) {
		// Builds an item from the Question, Answer and Answer1 to Answer4 attributes; a missing
		// attribute is passed on as null.
		return new QuizTestItem("",
				attributes.get("Question"), 
				attributes.get("Answer"),
				attributes.get("Answer1"),
				attributes.get("Answer2"),
				attributes.get("Answer3"),
				attributes.get("Answer4"));
	}

	public static QuizGeneralDataStore create(AssetManager assets)
			throws Exception {
		QuizGeneralDataStore result = new QuizGeneralDataStore(
				assets, "xml/quiz/GeneralQuiz.xml");
		result.Load();
		return result;
	}
}
