/*
 * Holds one student's answer to one question and scores it. A close question is matched against
 * the Answer entity, a true/false question against the stored correct text, and a multiple-choice
 * question through a list of option maps. Callers set the fields needed by a question type before
 * calling its compare method. Multiple-choice scoring splits the points evenly among the options
 * marked correct and subtracts for a wrong option that the student chose.
 */
package com.gp360.utilities;

import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerTemp 
{
	/**
	 * Question type codes. questionType starts at 0, which matches TYPE_QUESTION_TRUE_FALSE.
	 */
	public static final int TYPE_QUESTION_TRUE_FALSE = 0;
	public static final int TYPE_QUESTION_SIMPLE = 1;
	public static final int TYPE_QUESTION_CLOSE = 2;
	public static final int TYPE_QUESTION_MULTIPLE = 3;
	
	private String idAnswerQuestion = "";
	private String AnswerStudent = "";
	private String AnswerCorrect = "";
	private Question question;
	private Answer answer;
	/**
	 * Each map holds "correct" and "status", compared case-insensitively with "Y"; both keys must
	 * be present for the multiple-choice methods.
	 */
	private List<HashMap<String, String>> multipleAnswer = new ArrayList<HashMap<String, String>>();
	
	private int questionType = 0;
	
	public String getIdAnswerQuestion() {
		return idAnswerQuestion;
	}
	public void setIdAnswerQuestion(String idAnswerQuestion) {
		this.idAnswerQuestion = idAnswerQuestion;
	}
	public String getAnswerStudent() {
		return AnswerStudent;
	}
	public void setAnswerStudent(String answerStudent) {
		AnswerStudent = answerStudent;
	}
	
	public Question getQuestion() {
		return question;
	}
	public void setQuestion(Question question) {
		this.question = question;
	}
	public int getQuestionType() {
		return questionType;
	}
	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}
	public List<HashMap<String, String>> getMultipleAnswer() {
		return multipleAnswer;
	}
	public void setMultipleAnswer(List<HashMap<String, String>> multipleAnswer) {
		this.multipleAnswer = multipleAnswer;
	}
	public String getAnswerCorrect() {
		return AnswerCorrect;
	}
	public void setAnswerCorrect(String answerCorrect) {
		AnswerCorrect = answerCorrect;
	}
	public Answer getAnswer()
	{
		return answer;
	}
	public void setAnswer(Answer ans)
	{
		answer = ans;
	}
	/**
	 * Needs setAnswer to be called first. It compares the trimmed answer value with the trimmed
	 * student text, ignoring case, and gives either all the points or 0.
	 */
	public float compareCuestionClose(float pointsForQuestion)
	{
		float score = 0;
		if( answer.getValue().trim().equalsIgnoreCase(AnswerStudent.trim()) )
		{
			score=pointsForQuestion;
		}	
		return score;
	}
	public float compareTrueFalse(float pointsForQuestion)
	{
		float trues, score = 0;
		// A value of zero or less falls back to 100, so with points of 0 a correct true/false
		// answer scores 100.
		if(pointsForQuestion <= 0)
		{
			trues=100f;
		}
		else
		{
			trues=pointsForQuestion;
		}
		if( AnswerStudent.trim().equalsIgnoreCase(AnswerCorrect.trim()) )
		{
			score=trues;
		}	
		return score;
	}
	/**
	 * Scores a single option. With 10 points and 2 options marked correct, each is worth 5. A
	 * correct option with a matching status gives +5. A non-correct option whose status differs
	 * gives -5. Every other case gives 0.
	 */
	public float compareMultipleQuestion(float pointsForQuestion, int position)
	{
		int correctAnswer=0; 
		for(int i=0; i<multipleAnswer.size();i++)
		{					
			if(multipleAnswer.get(i).get("correct").equalsIgnoreCase("Y"))
			{
				correctAnswer++;
			}
		}	
		// With no correct options this is a float division by zero, which gives Infinity or NaN;
		// the check below resets it to 0.
		float valueForEachQuestion = pointsForQuestion/correctAnswer;		
		
		float totalScore = 0;
		if(correctAnswer==0)
		{
			valueForEachQuestion = 0;
		}
		HashMap<String, String> temp = multipleAnswer.get(position);
		String correct = temp.get("correct");
		String selected = temp.get("status");
		if(correct.equalsIgnoreCase(selected) && correct.equalsIgnoreCase("Y"))
		{
			totalScore +=valueForEachQuestion;
		}
		else if(!correct.equalsIgnoreCase(selected) && !correct.equalsIgnoreCase("Y"))
		{
			totalScore -=valueForEachQuestion;
		}
		return totalScore;
	}	
	/**
	 * Scores every option and sums the results, never going below 0. With 10 points and 2 correct
	 * options, picking both plus one wrong option gives 5 + 5 - 5 = 5; picking only the wrong one
	 * gives -5, which is raised to 0.
	 */
	public float questionMultipleScore(float pointsForQuestion, int position)
	{
		int correctAnswer=0; 
		for(int i=0; i<multipleAnswer.size();i++)
		{					
			if(multipleAnswer.get(i).get("correct").equalsIgnoreCase("Y"))
			{
				correctAnswer++;
			}
		}	
		float valueForEachQuestion = pointsForQuestion/correctAnswer;		
		
		float totalScore = 0;
		if(correctAnswer==0)
		{
			valueForEachQuestion = 0;
		}
		for(int i=0; i<multipleAnswer.size();i++)
		{
			HashMap<String, String> temp = multipleAnswer.get(i);
			String correct = temp.get("correct");
			String selected = temp.get("status");
			if(correct.equalsIgnoreCase(selected) && correct.equalsIgnoreCase("Y"))
			{
				totalScore +=valueForEachQuestion;
			}
			else if(!correct.equalsIgnoreCase(selected) && !correct.equalsIgnoreCase("Y"))
			{
				totalScore -=valueForEachQuestion;
			}
		}
		if(totalScore<0)
		{
			totalScore=0;	
		}			
		return totalScore;
	}
	
	/**
	 * Like compareMultipleQuestion, but on a fixed scale of 100 with integer division. With 3
	 * correct options each is worth 100/3 = 33, so all three add up to 99.
	 */
	public int compareMultipleQuestionRelativeValue(int postion)
	{
		int correctAnswer=0; 
		for(int i=0; i<multipleAnswer.size();i++)
		{					
			if(multipleAnswer.get(i).get("correct").equalsIgnoreCase("Y"))
			{
				correctAnswer++;
			}
		}	
		int valueForEachQuestion = 0;
		if(correctAnswer>0)
		{
			valueForEachQuestion = 100/correctAnswer;
		}				
		int totalScore = 0;
		HashMap<String, String> temp = multipleAnswer.get(postion);
		String correct = temp.get("correct");
		String selected = temp.get("status");
		if(correct.equalsIgnoreCase(selected) && correct.equalsIgnoreCase("Y"))
		{
			totalScore +=valueForEachQuestion;
		}
		else if(!correct.equalsIgnoreCase(selected) && !correct.equalsIgnoreCase("Y"))
		{
			totalScore -=valueForEachQuestion;
		}
		return totalScore;
	}	
}
