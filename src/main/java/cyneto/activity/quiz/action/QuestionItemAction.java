/*
 * Pairs a movement's animation frames with the answer label that names it.
 */
package cyneto.activity.quiz.action;

public class QuestionItemAction
{
	public int[] animation = null;
	public String answer   = "";
	
	public QuestionItemAction(int[] ani, String ans)
	{
		animation = ani;
		answer = ans;
	}
}
