package com.gp360.sync;
import android.util.Log;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentQuestionProgress;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.StudentWordGameProgress;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.WordGameWord;
import com.mobandme.ada.exceptions.AdaFrameworkException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies student progress received as JSON to the local store. Each record either inserts new
 * progress or replaces the progress already stored for the same lesson, teaching material and
 * student.
 */
public class DataSynchronization {

	/**
	 * Expects "student_teaching_material_progress", "questionarie_progress" and
	 * "question_progress" in tmData. Missing string fields throw JSONException, while fields read
	 * with optInt fall back to 0.
	 */
	private void setMandala(JSONObject tmData, Student student) {
		try {
			JSONObject mpObj = tmData
					.getJSONObject("student_teaching_material_progress");
			String mpIdLesson = mpObj.getString("mp_lesson");
			String mpIdTeachingMaterial = mpObj
					.getString("mp_teaching_material");
			String mpIdStudent = mpObj.getString("mp_student");

			try {

				ApplicationDataContext.LessonSet
						.fill("le_id = ? ", new String[] { mpIdLesson }, null);
				ApplicationDataContext.TeachingMaterialSet.fill(
						"tm_id = ? ", new String[] { mpIdTeachingMaterial },
						null);

				// If either the lesson or the teaching material is not stored locally, the record
				// is dropped without any message.
				if (!ApplicationDataContext.LessonSet.isEmpty()
						&& !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {
					// Progress addressed to another student is ignored. A non-numeric mp_student
					// throws NumberFormatException, which neither catch below handles.
					if (student.getId().intValue() == Integer
							.parseInt(mpIdStudent)) {
						// The lookup uses the local IDs of the rows just filled, not the raw ids
						// from the JSON.
						ApplicationDataContext.StudentTeachingMaterialProgressSet
								.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
										new String[] {
												ApplicationDataContext.LessonSet.get(0)
														.getID().toString(),
												ApplicationDataContext.TeachingMaterialSet
														.get(0).getID()
														.toString(),
												student.getID().toString() },
										null);

						// No stored progress means a plain insert. Otherwise the existing progress
						// and its children are removed first, so only one set of rows remains per
						// lesson, material and student.
						if (ApplicationDataContext.StudentTeachingMaterialProgressSet
								.isEmpty()) {

							// The else branch builds the same three levels from the same fields. A
							// change here has to be repeated there.
							StudentTeachingMaterialProgress mpPersist = new StudentTeachingMaterialProgress(
									mpObj.getString("mp_date_start"),
									mpObj.getString("mp_date_end"),
									mpObj.getString("mp_score"),
									mpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), mpObj
											.getString("mp_professor_comments"),
									mpObj.optInt("mp_version", 0),
									mpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							// The parent progress is saved before the questionnaire progress that
							// references it is built.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(mpPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.i("GP", "mandala save tmp");

							JSONObject pqObj = tmData
									.getJSONObject("questionarie_progress");

							StudentQuestionarieProgress sqpPersist = new StudentQuestionarieProgress(
									0, pqObj.optInt("pq_opportunity", 0),
									mpPersist, pqObj.getString("pq_finish"));

							ApplicationDataContext.StudentQuestionarieProgressSet
									.add(sqpPersist);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.save();

							Log.i("GP", "mandala save sqp");

							JSONArray peObjArray = tmData
									.getJSONArray("question_progress");

							// Adds one question progress row per array element. An empty array
							// stores none.
							for (int i = 0; i < peObjArray.length(); i++) {
								JSONObject peObj = peObjArray
										.getJSONObject(i);

								Question qs = getQuestion(peObj
										.getString("pe_question"));
								Answer ans = getAnswer(peObj
										.getString("pe_answer"));

								StudentQuestionProgress peObjPersist = new StudentQuestionProgress(
										qs, sqpPersist,
										peObj.getString("pe_answered"),
										ans, peObj.optInt("pe_note", 0),
										peObj.optInt(
												"pe_image_position", 0),
										peObj.getString("pe_review"));

								ApplicationDataContext.StudentQuestionProgressSet
										.add(peObjPersist);
								ApplicationDataContext.StudentQuestionProgressSet
										.save();

								Log.i("GP", "mandala save qp");
							}
						} else {

							// Remove o progresso existente e insere os dados
							// recebidos

							String mpIdPersist = ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).getID().toString();

							// mpIdPersist is read before remove(0) because the row can no longer
							// be reached through the set afterwards, and its id is needed to find
							// the questionnaire progress.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).setStatus(3);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.remove(0);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.i("GP", "mandala - delete tmp");

							ApplicationDataContext.StudentQuestionarieProgressSet
									.fill("pq_student_tm_progress = ? ",
											new String[] { mpIdPersist },
											null);

							// This id is likewise taken before removal, since it is used to find
							// the question progress rows.
							String sqpIdPersist = ApplicationDataContext.StudentQuestionarieProgressSet
									.get(0).getID().toString();

							ApplicationDataContext.StudentQuestionarieProgressSet
									.get(0).setStatus(3);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.remove(0);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.save();

							Log.i("GP", "mandala - delete sqp");

							ApplicationDataContext.StudentQuestionProgressSet
									.fill("pe_student_qu_progress = ? ",
											new String[] { sqpIdPersist },
											null);

							Log.i("GP",
									"mandala - delete questions = "
											+ ApplicationDataContext.StudentQuestionProgressSet
													.size());

							for (int i = 0; i < ApplicationDataContext.StudentQuestionProgressSet
									.size(); i++) {
								ApplicationDataContext.StudentQuestionProgressSet
										.get(i).setStatus(3);
								ApplicationDataContext.StudentQuestionProgressSet
										.remove(i);
								ApplicationDataContext.StudentQuestionProgressSet
										.save();

								Log.i("GP", "mandala - delete qp");
							}

							// The replacement is written only after all old rows have been
							// handled, so the fills above do not pick it up.
							StudentTeachingMaterialProgress mpPersist = new StudentTeachingMaterialProgress(
									mpObj.getString("mp_date_start"),
									mpObj.getString("mp_date_end"),
									mpObj.getString("mp_score"),
									mpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), mpObj
											.getString("mp_professor_comments"),
									mpObj.optInt("mp_version", 0),
									mpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(mpPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.i("GP", "mandala save tmp");

							JSONObject pqObj = tmData
									.getJSONObject("questionarie_progress");

							StudentQuestionarieProgress sqpPersist = new StudentQuestionarieProgress(
									0, pqObj.optInt("pq_opportunity", 0),
									mpPersist, pqObj.getString("pq_finish"));

							ApplicationDataContext.StudentQuestionarieProgressSet
									.add(sqpPersist);
							ApplicationDataContext.StudentQuestionarieProgressSet
									.save();

							Log.i("GP", "mandala save sqp");

							JSONArray peObjArray = tmData
									.getJSONArray("question_progress");

							for (int i = 0; i < peObjArray.length(); i++) {
								JSONObject peObj = peObjArray
										.getJSONObject(i);

								Question qs = getQuestion(peObj
										.getString("pe_question"));
								Answer ans = getAnswer(peObj
										.getString("pe_answer"));

								StudentQuestionProgress peObjPersist = new StudentQuestionProgress(
										qs, sqpPersist,
										peObj.getString("pe_answered"),
										ans, peObj.optInt("pe_note", 0),
										peObj.optInt(
												"pe_image_position", 0),
										peObj.getString("pe_review"));

								ApplicationDataContext.StudentQuestionProgressSet
										.add(peObjPersist);
								ApplicationDataContext.StudentQuestionProgressSet
										.save();

								Log.i("GP", "mandala save qp");
							}

						}
					}
				}
			} catch (AdaFrameworkException e) {
				// Rows saved before the failure are not undone here, because each save is
				// separate.
				e.printStackTrace();
			}
		} catch (JSONException e) {
			// A missing JSON key stops processing at that point. Anything saved earlier stays
			// stored.
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as setMandala for word games. Note that the top-level key here is
	 * "teaching_material_progress", not "student_teaching_material_progress". It also expects
	 * "word_game_progress" and "word_game_word_progress".
	 */
	private void setWordSearch(JSONObject mpWordObj, Student student) {
		try {
			JSONObject tmpObj = mpWordObj
					.getJSONObject("teaching_material_progress");
			String mpIdLesson = tmpObj.getString("mp_lesson");
			String mpIdTeachingMaterial = tmpObj
					.getString("mp_teaching_material");
			String mpIdStudent = tmpObj.getString("mp_student");

			try {

				// LessonSet and TeachingMaterialSet are read through get(0) for the rest of the
				// method. No other fill on them may run before the inserts.
				ApplicationDataContext.LessonSet
						.fill("le_id = ? ", new String[] { mpIdLesson }, null);
				ApplicationDataContext.TeachingMaterialSet.fill(
						"tm_id = ? ", new String[] { mpIdTeachingMaterial },
						null);

				if (!ApplicationDataContext.LessonSet.isEmpty()
						&& !ApplicationDataContext.TeachingMaterialSet.isEmpty()) {
					if (student.getId().intValue() == Integer
							.parseInt(mpIdStudent)) {
						ApplicationDataContext.StudentTeachingMaterialProgressSet
								.fill("mp_lesson = ? AND mp_teaching_material = ? AND mp_student = ? ",
										new String[] {
												ApplicationDataContext.LessonSet.get(0)
														.getID().toString(),
												ApplicationDataContext.TeachingMaterialSet
														.get(0).getID()
														.toString(),
												student.getID().toString() },
										null);

						// An empty result means a first insert. Otherwise the old progress tree is
						// replaced.
						if (ApplicationDataContext.StudentTeachingMaterialProgressSet
								.isEmpty()) {

							StudentTeachingMaterialProgress tmPersist = new StudentTeachingMaterialProgress(
									tmpObj.getString("mp_date_start"),
									tmpObj.getString("mp_date_end"),
									tmpObj.getString("mp_score"),
									tmpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), tmpObj
											.getString("mp_professor_comments"),
									tmpObj.optInt("mp_version", 0),
									tmpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							// Saved before the word game progress, which references tmPersist.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(tmPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							JSONObject tmppObj = mpWordObj
									.getJSONObject("word_game_progress");

							// pg_attempt defaults to 0 when it is absent or not numeric.
							StudentWordGameProgress wgpPersist = new StudentWordGameProgress(
									0, tmppObj.optInt("pg_attempt", 0),
									tmPersist);

							ApplicationDataContext.StudentWordGameProgressSet
									.add(wgpPersist);
							ApplicationDataContext.StudentWordGameProgressSet
									.save();

							JSONArray pwgwpObjArray = mpWordObj
									.getJSONArray("word_game_word_progress");

							// Adds one word progress row per array element, each linked to
							// wgpPersist.
							for (int i = 0; i < pwgwpObjArray.length(); i++) {
								JSONObject pwgwpObj = pwgwpObjArray
										.getJSONObject(i);

								WordGameWord wgw = getWordGameWord(pwgwpObj
										.getString("pw_word_game_word"));

								StudentWordGameWordProgress pwgwpPersist = new StudentWordGameWordProgress(
										0,
										pwgwpObj.getString("pw_answered"),
										pwgwpObj.getString("pw_answer"),
										pwgwpObj.getString("pw_is_correct"),
										wgw, wgpPersist);

								ApplicationDataContext.StudentWordGameWordProgressSet
										.add(pwgwpPersist);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.save();
							}
						} else {

							// Remove o progresso existente e insere os dados
							// recebidos

							String mpIdPersist = ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).getID().toString();

							// mpIdPersist was read above because after remove(0) the row is gone
							// from the set and its id is still needed for the child lookup.
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.get(0).setStatus(3);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.remove(0);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							Log.e("GP", "WordSearch -- delete tmp");

							ApplicationDataContext.StudentWordGameProgressSet
									.fill("pg_student_tm_progress = ? ",
											new String[] { mpIdPersist },
											null);

							// The id is only filled in when a word game progress row exists.
							// Unlike setMandala, a missing row does not stop the replacement.
							String wgpIdPersist = "";

							if (!ApplicationDataContext.StudentWordGameProgressSet
									.isEmpty()) {
								wgpIdPersist = ApplicationDataContext.StudentWordGameProgressSet
										.get(0).getID().toString();

								ApplicationDataContext.StudentWordGameProgressSet
										.get(0).setStatus(3);
								ApplicationDataContext.StudentWordGameProgressSet
										.remove(0);
								ApplicationDataContext.StudentWordGameProgressSet
										.save();
							}

							// This looks up word rows by the id of the word game progress removed
							// above.
							ApplicationDataContext.StudentWordGameWordProgressSet
									.fill("pw_word_game_st_progress = ? ",
											new String[] { wgpIdPersist },
											null);

							for (int i = 0; i < ApplicationDataContext.StudentWordGameWordProgressSet
									.size(); i++) {
								ApplicationDataContext.StudentWordGameWordProgressSet
										.get(i).setStatus(3);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.remove(i);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.save();
							}

							// The new tree is built from the same JSON fields as the insert
							// branch. Keep both branches in step.
							StudentTeachingMaterialProgress tmPersist = new StudentTeachingMaterialProgress(
									tmpObj.getString("mp_date_start"),
									tmpObj.getString("mp_date_end"),
									tmpObj.getString("mp_score"),
									tmpObj.getString("mp_status"),
									student,
									ApplicationDataContext.TeachingMaterialSet
											.get(0), tmpObj
											.getString("mp_professor_comments"),
									tmpObj.optInt("mp_version", 0),
									tmpObj
											.getString("mp_date_professor_check"),
									ApplicationDataContext.LessonSet.get(0),
									"");

							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.add(tmPersist);
							ApplicationDataContext.StudentTeachingMaterialProgressSet
									.save();

							JSONObject tmppObj = mpWordObj
									.getJSONObject("word_game_progress");

							StudentWordGameProgress wgpPersist = new StudentWordGameProgress(
									0, tmppObj.optInt("pg_attempt", 0),
									tmPersist);

							ApplicationDataContext.StudentWordGameProgressSet
									.add(wgpPersist);
							ApplicationDataContext.StudentWordGameProgressSet
									.save();

							JSONArray pwgwpObjArray = mpWordObj
									.getJSONArray("word_game_word_progress");

							for (int i = 0; i < pwgwpObjArray.length(); i++) {
								JSONObject pwgwpObj = pwgwpObjArray
										.getJSONObject(i);

								WordGameWord wgw = getWordGameWord(pwgwpObj
										.getString("pw_word_game_word"));

								StudentWordGameWordProgress pwgwpPersist = new StudentWordGameWordProgress(
										0,
										pwgwpObj.getString("pw_answered"),
										pwgwpObj.getString("pw_answer"),
										pwgwpObj.getString("pw_is_correct"),
										wgw, wgpPersist);

								ApplicationDataContext.StudentWordGameWordProgressSet
										.add(pwgwpPersist);
								ApplicationDataContext.StudentWordGameWordProgressSet
										.save();
							}

						}
					}
				}
			} catch (AdaFrameworkException e) {
				// The error is only printed. Rows already saved and removed stay that way.
				e.printStackTrace();
			}
		} catch (JSONException e) {
			// A missing JSON key ends processing. Earlier saves are kept.
			e.printStackTrace();
		}
	}
}
