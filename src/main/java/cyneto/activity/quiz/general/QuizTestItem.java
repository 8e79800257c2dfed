/*
 * Holds one general quiz question: its text, the four option texts shown on buttons, and the
 * correct answer, which QuizGeneralActivity matches against those texts without regard to case.
 */
package cyneto.activity.quiz.general;

public class QuizTestItem {
    public 	String mQuestion;
    public 	String mAnswer;
    public 	String mAnswer1;
    public 	String mAnswer2;
    public 	String mAnswer3;
    public 	String mAnswer4;
    public	String mName;
    public 	String mOrientation;
    public 	float mX;
    public 	float mY;
    /**
     * Position and orientation are not set by the constructor; they keep their defaults until
     * these setters run.
     */
    public void setXY(float x, float y){
        mX = x;
        mY = y;
    }
    public void setOrientation(String value){
    	mOrientation = value;
    }
    public 	QuizTestItem(String itemname,String question, String answer, String answer1, String answer2, String answer3, String answer4) {
    	mQuestion = question;
    	mAnswer = answer;
    	mAnswer1 = answer1;
    	mAnswer2 = answer2;
    	mAnswer3 = answer3;
    	mAnswer4 = answer4;
    	mName = itemname;
    }

}
