/*
 * Pairs a question image's asset path with its expected spelling answer.
 */
package cyneto.activity.quiz.spelling;

public class QuizSpeelingItem {
	String mImage="",mAnswer="";
	public QuizSpeelingItem(String Image,String Answer)
	{
		mImage =Image;
		mAnswer = Answer;
	}
}
