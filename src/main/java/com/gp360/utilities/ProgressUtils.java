package com.gp360.utilities;

import android.util.Log;

import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Audio;
import com.gp360.model.entities.Book;
import com.gp360.model.entities.ConceptOrdering;
import com.gp360.model.entities.Dialog;
import com.gp360.model.entities.Dictation;
import com.gp360.model.entities.File;
import com.gp360.model.entities.Investigation;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Performance;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Questionarie;
import com.gp360.model.entities.ShortMaterial;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentBookProgress;
import com.gp360.model.entities.StudentConceptOrderingProgress;
import com.gp360.model.entities.StudentDictationProgress;
import com.gp360.model.entities.StudentInvestigationProgress;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.StudentPerformanceProgress;
import com.gp360.model.entities.StudentPracticeVerbalProgress;
import com.gp360.model.entities.StudentQuestionProgress;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.StudentWordGameProgress;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.StudentWritingLabProgress;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.VerbalPractice;
import com.gp360.model.entities.Video;
import com.gp360.model.entities.WebLink;
import com.gp360.model.entities.WordGame;
import com.gp360.model.entities.WordGameWord;
import com.gp360.model.entities.WritingLab;
import com.mobandme.ada.Entity;
import com.mobandme.ada.ObjectSet;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no state besides the field below; every call goes through the static sets of
 * ApplicationDataContext, so separate instances read and change the same loaded rows.
 */
public class ProgressUtils {

    /**
     * Holds the last progress row created by progress or by the create branches, or loaded by
     * progressMiting. progressMiting returns this field; when its own query finds no row it
     * creates one first and returns the row read back, or null when nothing can be stored.
     */
    private StudentTeachingMaterialProgress teachingMaterialProgress;

    public ProgressUtils (){
    }

    /**
     * Closes out a video by filling the material row for the lesson, student and material, then
     * writing the lesson's full score from getScore, an end date and status "C". It does not
     * create a row, so one of the create paths, such as openTeachingMaterialProgress, must have
     * stored a row first.
     */
    public void setProgressVideo(Video video,Student student, TeachingMaterial teachingMaterial, Lesson lesson){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(),teachingMaterial.getID().toString()} , null);
            String score = getScore(teachingMaterial,lesson);
            // Flagging the row as Entity.STATUS_UPDATED is what makes the following save write the
            // changed fields back as an update.
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(score);
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
    }

    /**
     * Performs the same update as the video path: the existing row gets the full score, an end
     * date and status "C". No row is created when none exists, and a NullPointerException from a
     * null argument is not caught here.
     */
    public void setProgressAudio(Audio audio, Student student, TeachingMaterial teachingMaterial,Lesson lesson){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(),teachingMaterial.getID().toString()} , null);
            String score = getScore(teachingMaterial,lesson);
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(score);
            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Marks a book complete with the lesson's full score and makes sure one book-progress row
     * hangs off the material row. With an existing material row, the book row is added only if
     * none exists, and an existing book row is left as it was. With no material row, one is
     * created first (start date now, the score, empty strings elsewhere) and read back so the book
     * row can link to the stored copy.
     */
    public void setProgressBook(Book book,Student student, TeachingMaterial teachingMaterial,Lesson lesson){
        // getScore runs before the try, so a failure in its query reaches the caller instead of
        // being printed.
        String score = getScore(teachingMaterial,lesson);
        try{
          ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                  new String[]{lesson.getID().toString(), student.getID().toString(),teachingMaterial.getID().toString()} , null);
          if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
              ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(score);
              ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
              ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
              ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
              ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
              // Book rows are keyed by pb_student_tm_progress, the material row's ID, so this
              // lookup needs the row as loaded by the fill above.
              ApplicationDataContext.StudentBookProgressSet.fill("pb_student_tm_progress = ? ",
                                            new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()} , null);
              // A book row is written only once per material row; later completions update the
              // material row but keep the word count and reading level from the first save.
              if(ApplicationDataContext.StudentBookProgressSet.isEmpty()){
                // The word count and reading level are taken from the student at the moment of
                // saving; see getNumberWordsBook for the level mapping.
                StudentBookProgress bookProgress = new StudentBookProgress(book.getIdWeb(),
                                                                          getNumberWordsBook(student,book),
                                                                          student.getReadingLevel(),
                                                                          ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0));
                ApplicationDataContext.StudentBookProgressSet.add(bookProgress);
                ApplicationDataContext.StudentBookProgressSet.save();
              }
          }else{
            try{
                // The new row is also kept in the teachingMaterialProgress field.
                teachingMaterialProgress = new StudentTeachingMaterialProgress( getDateNow(),"",score,"",student,teachingMaterial,"",null,"",lesson,"");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.add(teachingMaterialProgress);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                // Refilled so get(0) is the row as stored, which the book row below links to.
                ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                        new String[]{lesson.getID().toString(), student.getID().toString(),teachingMaterial.getID().toString()} , null);
                StudentBookProgress bookProgress = new StudentBookProgress(book.getIdWeb(),
                                                                            getNumberWordsBook(student,book),
                                                                            student.getReadingLevel(),
                                                                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0));
                ApplicationDataContext.StudentBookProgressSet.add(bookProgress);
                ApplicationDataContext.StudentBookProgressSet.save();
            }catch (AdaFrameworkException e){
                e.printStackTrace();
            }
          }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Picks the book's word count for the student's reading level. Levels 0 and 1 both use the
     * level-1 count, 2 uses the level-2 count, and every other value, such as 3, 4 or -1, falls to
     * the level-3 count. For example, a student at level 0 reading a book whose level-1 count is
     * 500 gets 500.
     */
    private Integer getNumberWordsBook(Student student, Book book){
        Integer numberWord = 0;
        if(student.getReadingLevel() ==1 || student.getReadingLevel() ==0){
           numberWord = book.getNumberWordsLevel1();
        }else if(student.getReadingLevel() ==2)
        {
           numberWord = book.getNumberWordsLevel2();
        }else{ // level3
           numberWord = book.getNumberWordsLevel3();
        }
        return numberWord;
    }

    /**
     * Returns the attempt count stored on the word-game row for this lesson, student and word
     * game, or 0 when either the material row or the word-game row does not exist. The material ID
     * comes from the word game itself rather than from a separate argument.
     */
    public Integer getIntentsAnagram(WordGame wordGameActual,Student student, Lesson lesson) {
        Integer opportunity = 0;
        try {
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(), wordGameActual.getTeachingMaterial().getID().toString()}, null);
            if (ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
                return opportunity;
            }
            // Word-game rows are keyed by pg_student_tm_progress; only the first match is read.
            ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
            if (ApplicationDataContext.StudentWordGameProgressSet.isEmpty()) {
                return opportunity;
            }
            opportunity = ApplicationDataContext.StudentWordGameProgressSet.get(0).getAttempt();
        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
        return opportunity;
    }

    /**
     * Returns true when a row exists for the lesson, student and material whose mp_status is
     * anything but "O". Any exception, including a null argument, gives false.
     */
    public boolean existScoreTeachingMaterialProgress(TeachingMaterial teachingMaterial, Lesson lesson, Student student) {
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? AND mp_status != ? ",
                    new String[]{lesson.getID().toString() , student.getID().toString(), teachingMaterial.getID().toString(), "O"} , null);
            return !ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    //Retorna el score de un modulo para un estudiante y una catedra especifica ingresadas
    //por parámetros
    public float getScoreTeachingMaterialProgress(TeachingMaterial teachingMaterial, Lesson lesson, Student student) {
        // Reads mp_score of the first matching row through a raw query built by concatenating the
        // three IDs, then parses it as a float: "7" gives 7.0 and "7.5" gives 7.5. No row gives 0,
        // and a null or non-numeric score throws inside the try, where the Exception catch leaves
        // the result at 0.
        float score = 0;
        try{
            String query = "SELECT mp_score FROM cf_student_teaching_material_progress WHERE  mp_lesson = "
                    + lesson.getID().toString() + "  AND mp_student = " + student.getID().toString()
                    + " AND mp_teaching_material = " + teachingMaterial.getID();
            ArrayList<HashMap<String, String>> scores = AccesData.applicationDataContext.
                    queryListHashMap(query, "GET_SCORE_TEACHING_MATERIAL");
            if(scores!=null && scores.size()> 0){
            HashMap<String,String> result = scores.get(0);
            if(result.containsKey("mp_score")){
                score = Float.parseFloat(result.get("mp_score"));
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return score;
    }

    /**
     * Counts how many distinct questions have a positive total note in the questionnaire attempt
     * linked to the given material-progress ID, which is passed as a string. Only the first
     * questionnaire-progress row is used. Returns 0 when no questionnaire row exists or the query
     * returns no row.
     */
    public Integer getTotalsCorrectsAnswerQuestionarie(String interntProgress){
        Integer correctAnswers = 0;
        try{
            ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?",
                    new String[]{interntProgress}, null);
            if(!ApplicationDataContext.StudentQuestionarieProgressSet.isEmpty()){
                // The inner query sums pe_note per pe_question and the outer query counts the sums
                // above zero. For example, notes 0 and 1 on question A and 0 on question B give
                // sums 1 and 0, so the result is 1.
                String query = "SELECT count(`temp`.`R`) `correctAnswers` FROM (select sum(pe_note) `R` FROM cf_student_question_progress WHERE pe_student_qu_progress = "
                        + ApplicationDataContext.StudentQuestionarieProgressSet.get(0).getID()
                        + " GROUP BY pe_question) `temp`  WHERE `temp`.`R` > 0";
                ArrayList<HashMap<String, String>> answers = AccesData.applicationDataContext.
                        queryListHashMap(query, "getTotalsCorrectsAnswerQuestionarie");
                if(answers!=null && answers.size()> 0){
                    HashMap<String,String> result = answers.get(0);
                    if(result.containsKey("correctAnswers")){
                        correctAnswers = Integer.parseInt(result.get("correctAnswers"));
                    }
                }
            }
        }catch (AdaFrameworkException e){
            e.printStackTrace();
        }
        return correctAnswers;
    }

    /**
     * Saves an anagram attempt. The material row is always marked complete with sync "N", and the
     * word-game attempt count goes up by one, or the row is created. When the computed score is at
     * least the stored one, the score is replaced and the per-word rows are rewritten from
     * wordsAnswered; a lower score keeps both the stored score and the earlier word rows.
     */
    public void setProgressAnagram(WordGame wordGameActual , Student student,
        TeachingMaterial teachingMaterial, Lesson lesson, int correctwords, int totalwords,
        List<HashMap<String, String>> wordsAnswered){
        // The full score must parse as an int, so a te_score such as "10.5" throws
        // NumberFormatException here, outside the try. The score is maxScore / correctwords *
        // totalwords in float arithmetic: 10, 4 and 2 give 2.5 * 2 = 5.0. A correctwords of 0
        // gives Infinity, or NaN when maxScore is also 0, instead of an exception.
        int maxScore = Integer.parseInt(getScore(teachingMaterial,lesson));
        float scoreUnit = 0;
        scoreUnit = (float)maxScore / correctwords;
        scoreUnit = scoreUnit * totalwords;

        try{
            // The lookup uses the word game's own material ID; the teachingMaterial argument feeds
            // only getScore.
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(), wordGameActual.getTeachingMaterial().getID().toString()}, null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                StudentTeachingMaterialProgress tmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0);
                // The stored score is read before any change so that the comparison below is
                // against the previous best; it must parse as a float.
                float auxScore = Float.parseFloat(tmp.getScore());
                tmp.setStatus(Entity.STATUS_UPDATED);
                // Sync is reset to "N" on each attempt, as in the mandala and verbal practice
                // paths.
                tmp.setSync("N");
                String fechaend = getDateNow();
                tmp.setDateEnd(fechaend);
                tmp.setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
                        new String[]{tmp.getID().toString()}, null);
                if(ApplicationDataContext.StudentWordGameProgressSet.isEmpty()) {
                    // The first attempt creates the word-game row. Later attempts take the else
                    // branch and add one to the stored count, so a count of 2 becomes 3.
                    StudentWordGameProgress wgp = new StudentWordGameProgress(0,1,tmp);
                    ApplicationDataContext.StudentWordGameProgressSet.add(wgp);
                    ApplicationDataContext.StudentWordGameProgressSet.save();
                }
                else{
                    StudentWordGameProgress wgp = ApplicationDataContext.StudentWordGameProgressSet.get(0);

                    int atempt = wgp.getAttempt();
                    wgp.setAttempt(atempt + 1);
                    wgp.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentWordGameProgressSet.save();
                }

                // Equal scores pass too, so replaying with the same result still refreshes the
                // saved words. Stored 5.0 with a new 5.0 rewrites the rows, while stored 5.0 with
                // a new 2.5 keeps them. The new score is saved with float formatting, such as
                // "5.0".
                if (auxScore<=scoreUnit){
                    tmp.setStatus(Entity.STATUS_UPDATED);
                    tmp.setScore(""+scoreUnit);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    // Read again so the word-game row, including one created just above, comes
                    // from the store with an ID to key the word rows by.
                    ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
                            new String[]{tmp.getID().toString()}, null);
                    StudentWordGameProgress wgp = ApplicationDataContext.StudentWordGameProgressSet.get(0);

                    ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ",
                            new String[]{wgp.getID().toString()}, null);

                    // All earlier word rows of this word-game row are removed and saved before the
                    // new ones are added, so the store holds only the words of the latest best
                    // attempt.
                    ApplicationDataContext.StudentWordGameWordProgressSet.removeAll();
                    ApplicationDataContext.StudentWordGameWordProgressSet.save();

                    for(int i=0; i< wordsAnswered.size() ; i++){
                        HashMap<String, String> m = new HashMap<>() ;
                        m = wordsAnswered.get(i);
                        // Each map needs "word_game_word" holding a numeric word ID; a missing or
                        // non-numeric value throws NumberFormatException, which this method does
                        // not catch.
                        WordGameWord wgw = ApplicationDataContext.WordGameWordSet.getElementByID(Long.parseLong(m.get("word_game_word")));
                        // The answer text and correctness flag are copied as given from the map's
                        // "answered" and "is_correct" entries.
                        StudentWordGameWordProgress wwp = new StudentWordGameWordProgress(0,m.get("answered"),"0",m.get("is_correct"),wgw,wgp);
                        ApplicationDataContext.StudentWordGameWordProgressSet.add(wwp);
                        ApplicationDataContext.StudentWordGameWordProgressSet.save();
                    }

                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }

    }

    /**
     * Returns the first investigation-progress row for the lesson, student and material, or null
     * when the material row or the investigation row does not exist or Ada throws.
     */
    public StudentInvestigationProgress getInvestigationIntents(TeachingMaterial teachingMaterial,Lesson lesson, Student student) {
        StudentInvestigationProgress investigationProgress = null;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                if(!ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()){
                    investigationProgress = ApplicationDataContext.StudentInvestigationProgressSet.get(0);
                }
            }
        }catch (AdaFrameworkException e){
            e.printStackTrace();
        }
        return investigationProgress;
    }

    /**
     * Looks up the material row, then the investigation row keyed by pi_student_tm_progress, and
     * returns its platform string, or "" when either row does not exist.
     */
    public String getInvestigationPlatform(TeachingMaterial teachingMaterial,Lesson lesson, Student student) {
        String platform = "";
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                                            new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ? ",
                                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                if(!ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()){
                    platform = ApplicationDataContext.StudentInvestigationProgressSet.get(0).getPlatform();
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return platform;
    }

    /**
     * Does the same two-step lookup for performances, whose rows are keyed by
     * pp_student_tmaterial_progress, and returns "" when either row does not exist.
     */
    public String getPerformanceAnswerPlatvorm(TeachingMaterial teachingMaterial,Lesson lesson, Student student) {
        String platform = "";
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                ApplicationDataContext.StudentPerformanceProgressSet.fill("pp_student_tmaterial_progress = ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
                    platform = ApplicationDataContext.StudentPerformanceProgressSet.get(0).getPlatform();
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return platform;
    }

    /**
     * Does the same lookup for writing-lab rows keyed by pw_student_tm_progress, and returns ""
     * when either row does not exist.
     */
    public String getWritingLabAnswerPlatform(TeachingMaterial teachingMaterial,Lesson lesson, Student student) {
        String platform = "";
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                if(!ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()){
                    platform = ApplicationDataContext.StudentWritingLabProgressSet.get(0).getPlatform();
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return platform;
    }

    /**
     * Does the same lookup for verbal-practice rows keyed by pv_student_tm_progress, and returns
     * "" when either row does not exist.
     */
    public String getVerbalPracticeAnswerPlatform(TeachingMaterial teachingMaterial,Lesson lesson, Student student) {
        String platform = "";
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                if(!ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()){
                    platform = ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0).getPlatform();
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return platform;
    }

    /**
     * Records an investigation delivery. With an existing material row, the row is completed
     * without touching its score, and the single investigation row is created or has its
     * deliverable URL and platform replaced, with no attempt count change. Otherwise a material
     * row holding the full score, with "C" in the place where progress passes its status, is
     * created and read back, and an investigation row is added for it.
     */
    public void setProgressInvestigation(Investigation investigation,Student student, TeachingMaterial teachingMaterial,Lesson lesson,String deliverable, String platform){
        String score = getScore(teachingMaterial,lesson);
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                ApplicationDataContext.StudentInvestigationProgressSet.fill("pi_student_tm_progress = ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                // Only one investigation row is kept per material row; a new delivery overwrites
                // the earlier one's URL.
                if(ApplicationDataContext.StudentInvestigationProgressSet.isEmpty()){
                    StudentInvestigationProgress investigationProgress =
                                    new StudentInvestigationProgress(null, 1, deliverable, "",
                                            ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0),platform);
                    ApplicationDataContext.StudentInvestigationProgressSet.add(investigationProgress);
                    // The set was empty at the check above, so get(0) is the row just added; its
                    // platform is set again after the constructor.
                    ApplicationDataContext.StudentInvestigationProgressSet.get(0).setPlatform(platform);
                    ApplicationDataContext.StudentInvestigationProgressSet.save();
                }else{
                    ApplicationDataContext.StudentInvestigationProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentInvestigationProgressSet.get(0).setDeliverableFileUrl(deliverable);
                    ApplicationDataContext.StudentInvestigationProgressSet.get(0).setPlatform(platform);
                    ApplicationDataContext.StudentInvestigationProgressSet.save();
                }
            }else{
                // The inner catch takes any Exception from the create path, so a failure there is
                // printed and the method returns normally.
                try{
                    teachingMaterialProgress = new StudentTeachingMaterialProgress( getDateNow(),"",score,"C",student,teachingMaterial,"",null,"",lesson,"");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.add(teachingMaterialProgress);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    // Refilled so the investigation row links to the stored material row.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                            new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
                    StudentInvestigationProgress investigationProgress =
                            new StudentInvestigationProgress(null, 1, deliverable, "",
                                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0),platform);
                    ApplicationDataContext.StudentInvestigationProgressSet.add(investigationProgress);
                    ApplicationDataContext.StudentInvestigationProgressSet.get(0).setPlatform(platform);
                    ApplicationDataContext.StudentInvestigationProgressSet.save();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }catch (AdaFrameworkException e){
            e.printStackTrace();
        }
    }


    /**
     * Records a performance delivery. The material row is completed, keeping its score when it
     * already exists. The performance row either gets attempt + 1 with the new deliverable and
     * platform, or is created with 1 for its first two constructor values, so a third delivery
     * moves the count from 2 to 3.
     */
    public void setProgressPerformance(Performance performance,Student student, TeachingMaterial teachingMaterial,Lesson lesson,String deliverable,String platform){
        Calendar.getInstance();
        try {
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()},null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    ApplicationDataContext.StudentPerformanceProgressSet.fill("pp_student_tmaterial_progress =  ? ",
                            new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
                    // Performance rows are matched by pp_student_tmaterial_progress; an existing
                    // row keeps its history only as the count, since the URL and platform are
                    // replaced.
                    if(!ApplicationDataContext.StudentPerformanceProgressSet.isEmpty()){
                        ApplicationDataContext.StudentPerformanceProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                        int attempt = ApplicationDataContext.StudentPerformanceProgressSet.get(0).getAttempt();
                        ApplicationDataContext.StudentPerformanceProgressSet.get(0).setAttempt(attempt+1);
                        ApplicationDataContext.StudentPerformanceProgressSet.get(0).setDeliverableFileUrl(deliverable);
                        ApplicationDataContext.StudentPerformanceProgressSet.get(0).setPlatform(platform);
                        ApplicationDataContext.StudentPerformanceProgressSet.save();

                    }else{
                        StudentPerformanceProgress performanceProgress =
                                                    new StudentPerformanceProgress(1,1,deliverable,"",platform,
                                                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0));
                        ApplicationDataContext.StudentPerformanceProgressSet.add(performanceProgress);
                        ApplicationDataContext.StudentPerformanceProgressSet.save();
                    }
            }else{
                // With no material row, progress creates one with the full score and status "C".
                String score = getScore(teachingMaterial,lesson);
                progress(student,teachingMaterial,lesson,score,"C");
                // progress ends by reloading every row of the set, so this refill is what puts
                // this student's row back at get(0) before its ID is used.
                ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                        new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()},null);
                ApplicationDataContext.StudentPerformanceProgressSet.fill("pp_student_tmaterial_progress =  ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
                if(ApplicationDataContext.StudentPerformanceProgressSet.size() >0){
                    ApplicationDataContext.StudentPerformanceProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    int attempt = ApplicationDataContext.StudentPerformanceProgressSet.get(0).getAttempt();
                    ApplicationDataContext.StudentPerformanceProgressSet.get(0).setAttempt(attempt+1);
                    ApplicationDataContext.StudentPerformanceProgressSet.get(0).setDeliverableFileUrl(deliverable);
                    ApplicationDataContext.StudentPerformanceProgressSet.get(0).setPlatform(platform);
                    ApplicationDataContext.StudentPerformanceProgressSet.save();

                }else{
                    StudentPerformanceProgress performanceProgress =
                            new StudentPerformanceProgress(1,1,deliverable,"",platform,
                                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0));
                    ApplicationDataContext.StudentPerformanceProgressSet.add(performanceProgress);
                    ApplicationDataContext.StudentPerformanceProgressSet.save();
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }


    /**
     * Saves a concept-ordering attempt with the given score. The material row goes through
     * progressMiting, then the concept-ordering row keyed by its ID either counts one more attempt
     * or is created. Call setOrderingProgress afterwards, because it acts only when progressMiting
     * has set OrderingConcept.newScore.
     */
    public void setProgressMating(ConceptOrdering conceptOrdering,Student student, TeachingMaterial teachingMaterial,Lesson lesson,int totalConcepts,float score){
        getScore(teachingMaterial,lesson);
        try{
            // progressMiting updates the row only when the score is equal or better, and sets
            // OrderingConcept.newScore to match. If no progress row exists it creates one, and a
            // null result ends in the NullPointerException catch.
            StudentTeachingMaterialProgress newStudentTeachingMaterialProgress = progressMiting(student,teachingMaterial,lesson,String.valueOf(score),"C");
            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ",
                                            new String[]{newStudentTeachingMaterialProgress.getID().toString()},null);
            if(ApplicationDataContext.StudentConceptOrderingProgressSet.size() >0){
                int attempt = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getAttempt();
                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setAttempt(attempt+1);
                // The attempt row is re-linked to the row object that progressMiting returned.
                ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).setStudentTmProgress(newStudentTeachingMaterialProgress);
                ApplicationDataContext.StudentConceptOrderingProgressSet.save();
            }else{
                StudentConceptOrderingProgress conceptOrderingProgress =
                            new StudentConceptOrderingProgress(null, 1, newStudentTeachingMaterialProgress);
                ApplicationDataContext.StudentConceptOrderingProgressSet.add(conceptOrderingProgress);
                ApplicationDataContext.StudentConceptOrderingProgressSet.save();
            }

        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }

    }

    /**
     * Rewrites the per-concept answers of the concept-ordering attempt, but only when
     * OrderingConcept.newScore is true, which progressMiting sets when the latest score is at
     * least the stored one. Earlier rows are removed, then one row is added per entry of
     * listAnswerQuestion, pairing entry i with concept i of sequenceNumberConceptSave, so that set
     * must hold at least as many concepts as the list. Nothing happens when the material or
     * concept-ordering row does not exist.
     */
    public void setOrderingProgress(TeachingMaterial teachingMaterial,List<HashMap<String, String>> listAnswerQuestion,ObjectSet<OrderingConcept> sequenceNumberConceptSave,Lesson lesson,Student student){
        try{
            if(OrderingConcept.newScore){
                ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                        new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
                if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0 ){
                    ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ? ",
                            new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
                    if(ApplicationDataContext.StudentConceptOrderingProgressSet.size() > 0){
                        ApplicationDataContext.StudentOrderingConceptProgressSet.fill("pc_student_co_progress = ?",
                                        new String[]{ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getID().toString()},null);
                        if(ApplicationDataContext.StudentOrderingConceptProgressSet.size() > 0){
                            // Earlier concept rows go only when the new score won, so a weaker
                            // attempt keeps the answers of the best one.
                            ApplicationDataContext.StudentOrderingConceptProgressSet.removeAll();
                            ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                        }
                        for(int i=0; i < listAnswerQuestion.size(); i++){
                            HashMap<String,String> questionAnswered = new HashMap<>();
                            questionAnswered = listAnswerQuestion.get(i);
                            OrderingConcept orderingConcept = (OrderingConcept) sequenceNumberConceptSave.get(0);
                            // Each map supplies "answered" and "iscorrect", the latter without the
                            // underscore used by the word games.
                            StudentOrderingConceptProgress orderingConceptProgress = new StudentOrderingConceptProgress(1,sequenceNumberConceptSave.get(i),ApplicationDataContext.StudentConceptOrderingProgressSet.get(0), questionAnswered.get("answered"),questionAnswered.get("iscorrect"));
                            ApplicationDataContext.StudentOrderingConceptProgressSet.add(orderingConceptProgress);
                            ApplicationDataContext.StudentOrderingConceptProgressSet.save();
                        }
                    }
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Saves a word-search attempt. The score is computed as in setProgressAnagram, but the full
     * score is parsed as a float, so "10.5" is accepted here. When the score is at least the
     * stored one, the material row takes it, the attempt is counted and the per-word rows are
     * rewritten; otherwise the row is only completed and the attempt counted. Nothing is written
     * when the material row does not exist.
     */
    public void setProgressWordSearch(WordGame wordGameActual , Student student,
                                      TeachingMaterial teachingMaterial, Lesson lesson, int correctwords, int totalwords,
                                      ObjectSet<WordGameWord> listwordwordgame, String encodeWord, ArrayList<HashMap<String, String>> data){

        float maxScore = Float.parseFloat(getScore(teachingMaterial,lesson));
        float scoreUnit = 0;
        // For example, full score 12, correctwords 6 and totalwords 3 give 2.0 * 3 = 6.0. A
        // correctwords of 0 gives Infinity or NaN instead of throwing.
        scoreUnit = maxScore / correctwords;
        scoreUnit = scoreUnit * totalwords;

        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(), wordGameActual.getTeachingMaterial().getID().toString()}, null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                float auxScore = Float.parseFloat(ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getScore());
                // Equal scores take this branch too, and the score is stored as a float string
                // such as "6.0".
                if (auxScore <= scoreUnit){
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(String.valueOf(scoreUnit));
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                    ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
                            new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                    if(ApplicationDataContext.StudentWordGameProgressSet.size() > 0){
                        int attempt = ApplicationDataContext.StudentWordGameProgressSet.get(0).getAttempt();
                        ApplicationDataContext.StudentWordGameProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                        ApplicationDataContext.StudentWordGameProgressSet.get(0).setAttempt(attempt+1);
                        ApplicationDataContext.StudentWordGameProgressSet.save();
                    }else{
                        StudentWordGameProgress wordGameProgress = new StudentWordGameProgress(0, 1, ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0));
                        ApplicationDataContext.StudentWordGameProgressSet.add(wordGameProgress);
                        ApplicationDataContext.StudentWordGameProgressSet.save();
                        // Refilled after the create so that get(0) below is the stored word-game
                        // row whose ID keys the word rows.
                        ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                    }
                    ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ",
                            new String[]{ApplicationDataContext.StudentWordGameProgressSet.get(0).getID().toString()}, null);
                    // Earlier word rows are dropped only when some exist; the loop below rebuilds
                    // them.
                    if(ApplicationDataContext.StudentWordGameWordProgressSet.size() > 0){
                        ApplicationDataContext.StudentWordGameWordProgressSet.removeAll();
                        ApplicationDataContext.StudentWordGameWordProgressSet.save();
                    }



                    // Entries in data and listwordwordgame are paired by index, so
                    // listwordwordgame must hold at least data.size() words.
                    for(int i=0; i< data.size() ; i++){
                        HashMap<String, String> m = new HashMap<>() ;
                        m = data.get(i);
                        String word= m.get("word");
                        String is_correct = "N";
                        // Correctness is a substring test: a word counts as found when it occurs
                        // anywhere in encodeWord. With encodeWord "CATDOG", "DOG" is "Y" and "COW"
                        // is "N", and a fragment such as "TD" is also "Y".
                        if (encodeWord.indexOf(m.get("word")) != -1)
                            is_correct = "Y";

                        // The row stores the map's "id", the word text of the paired WordGameWord
                        // and the computed flag.
                        StudentWordGameWordProgress studentWordGameWordProgress = new StudentWordGameWordProgress(0, m.get("id"),listwordwordgame.get(i).getWord(),is_correct,listwordwordgame.get(i),ApplicationDataContext.StudentWordGameProgressSet.get(0));
                        ApplicationDataContext.StudentWordGameWordProgressSet.add(studentWordGameWordProgress);
                        ApplicationDataContext.StudentWordGameWordProgressSet.save();
                    }
                }else{
                    // A lower score keeps the stored score and the word rows from the better
                    // attempt; only completion and the attempt count change.
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                    ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
                            new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                    if(ApplicationDataContext.StudentWordGameProgressSet.size() > 0){
                        int attempt = ApplicationDataContext.StudentWordGameProgressSet.get(0).getAttempt();
                        ApplicationDataContext.StudentWordGameProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                        ApplicationDataContext.StudentWordGameProgressSet.get(0).setAttempt(attempt+1);
                        ApplicationDataContext.StudentWordGameProgressSet.save();
                    }else{
                        StudentWordGameProgress wordGameProgress = new StudentWordGameProgress(0, 1, ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0));
                        ApplicationDataContext.StudentWordGameProgressSet.add(wordGameProgress);
                        ApplicationDataContext.StudentWordGameProgressSet.save();
                        ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ? ",
                                new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                    }
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Saves a dictation answer. If no material row exists, openTeachingMaterialProgress creates
     * one with score "0" and the set is refilled; the row is then completed without changing its
     * score. The dictation row counts one more attempt and keeps only the latest answer in word,
     * or is created with it on the first try.
     */
    public void setProgressDictation(Dictation wordGameActual , Student student,
                                      TeachingMaterial teachingMaterial, Lesson lesson, float maxscore, String word){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(), wordGameActual.getTeachingMaterial().getID().toString()}, null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                openTeachingMaterialProgress(student,wordGameActual.getTeachingMaterial(),lesson);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                        new String[]{lesson.getID().toString(), student.getID().toString(), wordGameActual.getTeachingMaterial().getID().toString()}, null);
            }
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                float auxScore = Float.parseFloat(ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getScore());
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
            }
            // get(0) here sits outside the size check, so it relies on the open-and-refill step
            // above having stored a row.
            ApplicationDataContext.StudentDictationProgressSet.fill("pd_student_tm_progress = ? ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
            if(!ApplicationDataContext.StudentDictationProgressSet.isEmpty()){
                ApplicationDataContext.StudentDictationProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                int attempt = ApplicationDataContext.StudentDictationProgressSet.get(0).getAttempt();
                ApplicationDataContext.StudentDictationProgressSet.get(0).setAttempt(attempt+1);
                ApplicationDataContext.StudentDictationProgressSet.get(0).setAnswer(word);
                ApplicationDataContext.StudentDictationProgressSet.save();
            }else{
                StudentDictationProgress dictationProgress = new StudentDictationProgress(0, 1, ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0),word);
                ApplicationDataContext.StudentDictationProgressSet.add(dictationProgress);
                ApplicationDataContext.StudentDictationProgressSet.save();
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Returns the opportunity count from the questionnaire-progress row of the given material, or
     * 0 when the material row or that row does not exist. setProgressMandala stores mandala
     * attempts on questionnaire rows.
     */
    public Integer getIntentsMandala(TeachingMaterial teachingMaterial,Student student, Lesson lesson){
        Integer opportunity = 0;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return opportunity;
            }
            ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentQuestionarieProgressSet.isEmpty()){
                return opportunity;
            }
            opportunity = ApplicationDataContext.StudentQuestionarieProgressSet.get(0).getOpportunity();
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return opportunity;
    }

    /**
     * Does the same as getIntentsMandala, but the material ID comes from the questionnaire itself.
     */
    public Integer getIntentsQuestionarie(Questionarie questionarieActual,Student student, Lesson lesson){
        Integer opportunity = 0;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),questionarieActual.getTeachingMaterial().getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return opportunity;
            }
            ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentQuestionarieProgressSet.isEmpty()){
                return opportunity;
            }
            opportunity = ApplicationDataContext.StudentQuestionarieProgressSet.get(0).getOpportunity();
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return opportunity;
    }


    /**
     * Saves a mandala attempt on the questionnaire tables. The material row is completed with sync
     * "N", and the questionnaire row's opportunity count rises by one, or the row is created. When
     * score is at least the stored score, the rounded score is stored and every question-progress
     * row of the attempt is replaced by one row per entry of data.
     */
    public void setProgressMandala(Questionarie questionarieActual , Student student,
                                   TeachingMaterial teachingMaterial, Lesson lesson, float score, List<HashMap<String, String>> data){
        StudentTeachingMaterialProgress tmp;
        Answer answer;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(), student.getID().toString(), questionarieActual.getTeachingMaterial().getID().toString()}, null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                tmp = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0);
                // The stored score must be a whole-number string such as "7", because
                // Integer.parseInt throws NumberFormatException on "7.0"; the rounding below keeps
                // this form for the next call.
                int auxScore = Integer.parseInt(tmp.getScore());

                tmp.setStatus(Entity.STATUS_UPDATED);
                tmp.setSync("N");
                String fechaend = getDateNow();
                tmp.setDateEnd(fechaend);
                tmp.setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ? ",
                        new String[]{tmp.getID().toString()}, null);
                if(ApplicationDataContext.StudentQuestionarieProgressSet.isEmpty()) {
                    StudentQuestionarieProgress sqp = new StudentQuestionarieProgress(0,1,tmp,"Y");
                    ApplicationDataContext.StudentQuestionarieProgressSet.add(sqp);
                    ApplicationDataContext.StudentQuestionarieProgressSet.save();
                }
                else{
                    StudentQuestionarieProgress sqp = ApplicationDataContext.StudentQuestionarieProgressSet.get(0);

                    int atempt = sqp.getOpportunity();
                    sqp.setOpportunity(atempt + 1);
                    sqp.setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentQuestionarieProgressSet.save();
                }

                // The int stored score is compared with the float score, so stored 7 and a new 7.0
                // update again. Math.round stores 7.5 as "8" and 7.4 as "7".
                if (auxScore<=score){
                    tmp.setStatus(Entity.STATUS_UPDATED);
                    tmp.setScore(String.valueOf(Math.round(score)));
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    // Read again so the questionnaire row, including one just created, comes from
                    // the store with an ID to key the question rows by.
                    ApplicationDataContext.StudentQuestionarieProgressSet.fill("pq_student_tm_progress = ? ",
                            new String[]{tmp.getID().toString()}, null);
                    StudentQuestionarieProgress sqp = ApplicationDataContext.StudentQuestionarieProgressSet.get(0);

                    ApplicationDataContext.StudentQuestionProgressSet.fill("pe_student_qu_progress = ? ",
                            new String[]{sqp.getID().toString()}, null);

                    // Rows are copied into a separate list first and that list is removed, so the
                    // set is not changed while it is being walked.
                    List<StudentQuestionProgress> toDelete = new ArrayList<>();

                    for(int i=0; i < ApplicationDataContext.StudentQuestionProgressSet.size(); i++){
                        toDelete.add(ApplicationDataContext.StudentQuestionProgressSet.get(i));
                    }

                    ApplicationDataContext.StudentQuestionProgressSet.removeAll(toDelete);
                    ApplicationDataContext.StudentQuestionProgressSet.save();

                    for(int i=0; i< data.size() ; i++){
                        HashMap<String, String> m = new HashMap<>() ;
                        m = data.get(i);
                        answer = null;
                        // An empty "answer" means no chosen answer, and the row gets null. A
                        // missing key throws NullPointerException, which this method does not
                        // catch.
                        if(!m.get("answer").equalsIgnoreCase(""))
                            answer = ApplicationDataContext.AnswerSet.getElementByID(Long.parseLong(m.get("answer")));

                        Question question = ApplicationDataContext.QuestionSet.getElementByID(Long.parseLong(m.get("question_id")));
                        String note = m.get("note");

                        // The note is parsed as a float and cast to int, so "2.7" stores 2.
                        // "image" must be an integer string, and the last value is fixed at "N",
                        // as in updateQuestions.
                        StudentQuestionProgress sq = new StudentQuestionProgress(question,
                                sqp,
                                m.get("answered"),
                                answer,
                                (int)Float.parseFloat(note),
                                Integer.parseInt(m.get("image")) ,
                                "N");

                        ApplicationDataContext.StudentQuestionProgressSet.add(sq);
                        ApplicationDataContext.StudentQuestionProgressSet.save();
                    }
                }
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }


    /**
     * Records a writing-lab delivery. An existing material row is completed with its score
     * untouched, and the writing-lab row is created or has its deliverable URL and platform
     * replaced, with no attempt count change. With no material row, one is created with score "0"
     * rather than the full score the investigation path uses, and a writing-lab row is attached.
     */
    public void setProgressWritingLab(WritingLab writingLab,Student student, TeachingMaterial teachingMaterial,Lesson lesson,String deliverable,String platform){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()},null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() >0){
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ?",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
                if(ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()){
                    StudentWritingLabProgress writingLabProgress =
                                    new StudentWritingLabProgress(1,1,deliverable,"",
                                        ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0),platform);
                    ApplicationDataContext.StudentWritingLabProgressSet.add(writingLabProgress);
                    ApplicationDataContext.StudentWritingLabProgressSet.save();
                }else{
                    ApplicationDataContext.StudentWritingLabProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentWritingLabProgressSet.get(0).setDeliverableFileUrl(deliverable);
                    ApplicationDataContext.StudentWritingLabProgressSet.get(0).setPlatform(platform);
                    ApplicationDataContext.StudentWritingLabProgressSet.save();
                }
            }else{
                try{
                    teachingMaterialProgress = new StudentTeachingMaterialProgress( getDateNow(),"","0","C",student,teachingMaterial,"",null,"",lesson,"");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.add(teachingMaterialProgress);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                            new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()},null);
                    // This row links to the in-memory object kept in the teachingMaterialProgress
                    // field rather than to the copy just read back.
                    StudentWritingLabProgress writingLabProgress =
                                                new StudentWritingLabProgress(1,1,deliverable,"",
                                                teachingMaterialProgress,platform);
                    ApplicationDataContext.StudentWritingLabProgressSet.add(writingLabProgress);
                    ApplicationDataContext.StudentWritingLabProgressSet.save();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }catch (Exception ae){
            ae.printStackTrace();
        }

    }
    //Recupera el progreso de writing lab (intentos, entregable y plataforma)
    public StudentWritingLabProgress getWrittingLabIntents(TeachingMaterial teachingMaterial,Lesson lesson, Student student) {
        StudentWritingLabProgress writingLabProgress = null;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                ApplicationDataContext.StudentWritingLabProgressSet.fill("pw_student_tm_progress = ? ",
                        new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()}, null);
                if(!ApplicationDataContext.StudentWritingLabProgressSet.isEmpty()){
                    writingLabProgress = ApplicationDataContext.StudentWritingLabProgressSet.get(0);
                }
            }
        }catch (AdaFrameworkException e){
            e.printStackTrace();
        }
        // The result is null when either the material row or the writing-lab row does not exist.
        return writingLabProgress;
    }

    /**
     * An existing row for the same lesson, student and material is marked complete with the full
     * score; a new row is created only when none exists. This is the support file's update, which
     * does not read its file argument.
     */
    public void setProgressWebLink(WebLink webLink,Student student, TeachingMaterial teachingMaterial,Lesson lesson){
            setProgressSupportFile(null, student, teachingMaterial, lesson);
    }

    /**
     * Marks a short material done. An existing row is completed but keeps its score, unlike
     * setProgressSupportFile, which writes the full score. When no row exists, progress creates
     * one with the full score and "C".
     */
    public void setProgressShortMaterial(ShortMaterial shortMaterial,Student student,TeachingMaterial teachingMaterial,Lesson lesson){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
            }else{
                String score = getScore(teachingMaterial,lesson);
                progress(student,teachingMaterial,lesson,score,"C");
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Marks a support file done with the lesson's full score on both paths: the existing row is
     * overwritten with it, or progress creates a row holding it.
     */
    public void setProgressSupportFile(File file, Student student,TeachingMaterial teachingMaterial,Lesson lesson){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                String score = getScore(teachingMaterial,lesson);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(score);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
            }else{
                String score = getScore(teachingMaterial,lesson);
                progress(student,teachingMaterial,lesson,score,"C");
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }

    }

    /**
     * Works like setProgressSupportFile, except that the lookup uses the dialog's own material ID
     * while the score and any new row use the teachingMaterial argument.
     */
    public void setProgressDialog(Dialog dialog,Student student, TeachingMaterial teachingMaterial,Lesson lesson){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),dialog.getTeachingMaterial().getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.size() > 0){
                String score = getScore(teachingMaterial,lesson);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(score);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
            }else{
                String score = getScore(teachingMaterial,lesson);
                progress(student,teachingMaterial,lesson,score,"C");
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Saves a recorded verbal answer. The existing material row is completed with sync "N" and its
     * score set to "0" on every call. The verbal row is created, or gets attempt + 1 with the new
     * answer file and platform. When no material row exists, nothing is written.
     */
    public void setProgressVerbalPractice(VerbalPractice practice,Student student, TeachingMaterial teachingMaterial,Lesson lesson,String answerFile,String platform){
        String score = getScore(teachingMaterial,lesson);
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),practice.getTeachingMaterial().getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                StudentTeachingMaterialProgress tmp  = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0);
                tmp.setStatus(Entity.STATUS_UPDATED);
                tmp.setSync("N");
                String fechaend = getDateNow();
                tmp.setDateEnd(fechaend);
                tmp.setStatusStudenTeaching("C");
                tmp.setScore("0");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();

                ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ? ",
                        new String[]{tmp.getID().toString()}, null);
                // Only one verbal row is kept per material row, so the answer file always points
                // at the latest recording.
                if(ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()){
                    StudentPracticeVerbalProgress studentPracticeVerbalProgress = new StudentPracticeVerbalProgress(0,1,tmp,answerFile,platform);
                    ApplicationDataContext.StudentVerbalPracticeProgressSet.add(studentPracticeVerbalProgress);
                    ApplicationDataContext.StudentVerbalPracticeProgressSet.save();
                }
                else{
                    StudentPracticeVerbalProgress studentPracticeVerbalProgress = ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0);

                    int atempt = studentPracticeVerbalProgress.getAttempt();
                    studentPracticeVerbalProgress.setAttempt(atempt + 1);
                    studentPracticeVerbalProgress.setStatus(Entity.STATUS_UPDATED);
                    studentPracticeVerbalProgress.setAnswerFile(answerFile);
                    studentPracticeVerbalProgress.setPlatform(platform);
                    ApplicationDataContext.StudentVerbalPracticeProgressSet.save();
                }

            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }
    //Para obtener la información de la grabación realizada por el estudiante
    public String getAnswerFileVerbalPractice(VerbalPractice practice,Student student, Lesson lesson) {
        // Returns the answer file of the verbal-practice row, or "" when the material or verbal
        // row does not exist or any exception is thrown. getFilePreviewVerbalPractice gives the
        // same value but catches only Ada errors.
        String answerFile = "";
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),practice.getTeachingMaterial().getID().toString()} , null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                StudentTeachingMaterialProgress progress  = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0);
                ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ? ",
                        new String[]{progress.getID().toString()}, null);
                if(!ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()){
                    answerFile = ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0).getAnswerFile();
                }
            }
        }catch (Exception ae){
            ae.printStackTrace();
        }
        return answerFile;
    }

    /**
     * Starts a questionnaire attempt. progress adds a new material row without looking for an
     * existing one; it holds the score as a float string (8 becomes "8.0") and status "O".
     * saveIntents then links a questionnaire-progress row to that row.
     */
    public void setProgressQuestionarie(Questionarie questionarie, Student student,TeachingMaterial teachingMaterial,Lesson lesson,float scoreValue){
        String score = String.valueOf(scoreValue);
        saveIntents(questionarie,teachingMaterial,progress(student,teachingMaterial,lesson,score,"O"));
    }

    /**
     * Does the same as setProgressQuestionarie, but the new row gets status "C"; it also adds a
     * row rather than updating one.
     */
    public void setUpdateProgressQuestionarie(Questionarie questionarie, Student student,TeachingMaterial teachingMaterial,Lesson lesson,float scoreValue){
        String score = String.valueOf(scoreValue);
        saveIntents(questionarie,teachingMaterial,progress(student,teachingMaterial,lesson,score,"C"));
    }

    /**
     * Adds a questionnaire-progress row for the given material row, with 1 and the questionnaire's
     * getMaxShow() value among its constructor values. A null progress, which progress returns on
     * failure, is passed through as it is.
     */
    public void saveIntents(Questionarie questionarie,TeachingMaterial teachingMaterial,StudentTeachingMaterialProgress progress){
        try{
            StudentQuestionarieProgress studentQuestionarieProgress =
                            new StudentQuestionarieProgress(1, questionarie.getMaxShow(), progress,"");
            ApplicationDataContext.StudentQuestionarieProgressSet.add(studentQuestionarieProgress);
            ApplicationDataContext.StudentQuestionarieProgressSet.save();
            ApplicationDataContext.StudentQuestionarieProgressSet.save();
        }catch(AdaFrameworkException e){
            e.printStackTrace();
        }
    }


    /**
     * Adds one question-progress row for the answered question. The float scoreUnit is truncated
     * to an int note, so 2.9 gives 2 and 0.9 gives 0, and a 0 note adds nothing to the
     * per-question sums that getTotalsCorrectsAnswerQuestionarie counts. The add runs outside the
     * try, and only the save's Ada exception is caught.
     */
    public void updateQuestions(Question question,StudentQuestionarieProgress  studentQuestionarieProgressSet,Answer answered,String answerText,float scoreUnit){
        Integer  note = (int) scoreUnit;
        StudentQuestionProgress studentQuestionProgress =
                new StudentQuestionProgress(question,
                        studentQuestionarieProgressSet,
                        answerText,
                        answered,
                        note,
                        0,
                        "N");
        AccesData.applicationDataContext.StudentQuestionProgressSet.add(studentQuestionProgress);
        try{
            AccesData.applicationDataContext.StudentQuestionProgressSet.save();
        }catch (AdaFrameworkException e){
            e.printStackTrace();
        }
    }

    /**
     * Completes the existing material row and keeps the better score: stored "6.0" with score 8
     * becomes "8.0", while score 5 leaves "6.0", and equal scores are written again. When no row
     * exists, nothing changes. Unlike most methods here, it reaches the sets through
     * AccesData.applicationDataContext.
     */
    public void updateTeachingMaterialProgress(float score,Lesson lesson,TeachingMaterial teachingMaterial,Student student){
        try {
            AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.fill(
                    "mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
        if (!AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()) {
            String currentScore = AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).getScore();
            AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
            AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
            AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
            // The stored score must parse as a float; the comparison runs after the status and
            // date changes, so a lower score still completes the row.
            if (Float.parseFloat(currentScore) <= score) {
                AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(String.valueOf(score));
            }
            try {
                AccesData.applicationDataContext.StudentTeachingMaterialProgressSet.save();
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a material row with start and end dates of now and the given score string and status,
     * saves it, then reloads the set with every row. It returns the in-memory object and also
     * keeps it in the teachingMaterialProgress field, or returns null on an Ada failure. After it
     * returns, get(0) on the set is not tied to this row, so callers refill with their filter.
     */
    public StudentTeachingMaterialProgress progress( Student student,TeachingMaterial teachingMaterial,Lesson lesson,String score, String status){
        try{
            teachingMaterialProgress = new StudentTeachingMaterialProgress( getDateNow(),getDateNow(),score,status,student,teachingMaterial,"",null,"",lesson,"");
            ApplicationDataContext.StudentTeachingMaterialProgressSet.add(teachingMaterialProgress);
            ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill();
            return teachingMaterialProgress;
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return null;
    }

    /**
     * Compares the stored score with the new one, both parsed as floats. Stored "6.0" with a new
     * "6.0" or "7.5" sets OrderingConcept.newScore, completes the row and writes the score, while
     * a new "5.5" only clears the flag and returns the row unchanged. The status argument is used
     * only when a row has to be created.
     */
    public StudentTeachingMaterialProgress progressMiting( Student student,TeachingMaterial teachingMaterial,Lesson lesson,String score, String status){
        try {
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} ,null);
            if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                teachingMaterialProgress = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0);
                float aux = Float.parseFloat(ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getScore());
                float auxScore = Float.parseFloat(score);
                if (aux<=auxScore){
                    OrderingConcept.newScore = true;
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatus(Entity.STATUS_UPDATED);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setDateEnd(getDateNow());
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setStatusStudenTeaching("C");
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).setScore(score);
                    ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
                }else OrderingConcept.newScore = false;
            }else{
                // First attempt: the row is created with this score and read back with its ID.
                OrderingConcept.newScore = true;
                progress(student,teachingMaterial,lesson,score,status);
                // Cleared before the read-back so that a failed create yields null instead of the
                // object progress kept.
                teachingMaterialProgress = null;
                ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                        new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} ,null);
                if(!ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                    teachingMaterialProgress = ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0);
                }
            }
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
            // An Ada error returns null, and by then OrderingConcept.newScore may already have
            // been set by the steps above.
            return null;
        }
        return teachingMaterialProgress;
    }

    /**
     * Looks up te_score for the material in this lesson by joining the lesson to its educational
     * resources and those to the material's educational-resource links; the first matching row
     * wins. It returns the raw string, or "0" when nothing matches. The anagram path parses the
     * result as an int, while the word-search path parses it as a float.
     */
    public String getScore(TeachingMaterial teachingMaterial,Lesson lesson){
        String score ="0";
        String query = "SELECT te_score FROM cf_lesson JOIN cf_lesson_educatinal_resource ON cf_lesson_educatinal_resource.lc_lesson = cf_lesson.ID JOIN cf_teaching_material_educational_resource ON cf_lesson_educatinal_resource.ID = cf_teaching_material_educational_resource.te_educational_resource WHERE  cf_teaching_material_educational_resource.te_teaching_material = "
                + teachingMaterial.getID() + " AND cf_lesson.ID = " + lesson.getID();
        ArrayList<HashMap<String, String>> validate = AccesData.applicationDataContext.queryListHashMap(query,
                "DOWNLOAD_VALIDATE_FINISH_MODULE_2");
        if(validate!=null && validate.size()> 0){
            HashMap<String,String> result = validate.get(0);
            if(result.containsKey("te_score")){
                score = result.get("te_score");
            }
        }
        return score;
    }

    //Metodo que solo abre un modulo sin hacer nada mas
    public void openTeachingMaterialProgress( Student student,TeachingMaterial teachingMaterial,Lesson lesson){
        // Creates the row only when none exists, so repeated calls leave one row. The row gets
        // score "0", "O" in the place where progress passes its status, both dates set to now, and
        // 0 where the other create paths pass null.
        try {
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[] {lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} ,null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                String score = "0";
                StudentTeachingMaterialProgress newTMP = new StudentTeachingMaterialProgress(getDateNow(),getDateNow(),score, "O",student,teachingMaterial,"",0,"",lesson,"");
                ApplicationDataContext.StudentTeachingMaterialProgressSet.add(newTMP);
                ApplicationDataContext.StudentTeachingMaterialProgressSet.save();
            }
        }catch (AdaFrameworkException ae){
            ae.printStackTrace();
        }
    }

    /**
     * Returns the dictation attempt count, or 0 when the material or dictation row does not exist;
     * setProgressDictation raises the count by one per answer.
     */
    public Integer getIntentsDictation(Dictation dictation,Student student, Lesson lesson){
        Integer opportunity = 0;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),dictation.getTeachingMaterial().getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return opportunity;
            }
            ApplicationDataContext.StudentDictationProgressSet.fill("pd_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentDictationProgressSet.isEmpty()){
                return opportunity;
            }
            opportunity = ApplicationDataContext.StudentDictationProgressSet.get(0).getAttempt();
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return opportunity;
    }

    /**
     * Returns the same count as getIntentsAnagram, read from the word-game row that both the
     * anagram save and the word-search save increment.
     */
    public Integer getIntentsWordSearch(WordGame wordGameActual, Student student, Lesson lesson) {
        Integer opportunity = 0;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),wordGameActual.getTeachingMaterial().getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return opportunity;
            }
            ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentWordGameProgressSet.isEmpty()){
                return opportunity;
            }
            opportunity = ApplicationDataContext.StudentWordGameProgressSet.get(0).getAttempt();
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return opportunity;
    }

    /**
     * Returns the concept-ordering attempt count that setProgressMating increments, or 0 when
     * either row does not exist.
     */
    public Integer getIntentsMating(ConceptOrdering dictation,Student student, Lesson lesson){
        Integer opportunity = 0;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),dictation.getTeachingMaterial().getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return opportunity;
            }
            ApplicationDataContext.StudentConceptOrderingProgressSet.fill("po_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentConceptOrderingProgressSet.isEmpty()){
                return opportunity;
            }
            opportunity = ApplicationDataContext.StudentConceptOrderingProgressSet.get(0).getAttempt();
            return opportunity;
        }catch(AdaFrameworkException ae){
            ae.printStackTrace();
        }
        return opportunity;
    }


    /**
     * Formats the current time as year/month/day and 24-hour hours:minutes:seconds with
     * zero-padded fields in the default time zone, so strings of the same length sort in time
     * order.
     */
    public String getDateNow(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Returns the stored answer file of the verbal-practice row, or "" when either row does not
     * exist or Ada throws.
     */
    public String getFilePreviewVerbalPractice(Student student,TeachingMaterial teachingMaterial,Lesson lesson,VerbalPractice verbalP){
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),verbalP.getTeachingMaterial().getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return "";
            }
            ApplicationDataContext.StudentVerbalPracticeProgressSet.fill("pv_student_tm_progress = ? ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentVerbalPracticeProgressSet.isEmpty()){
                return "";
            }
            return ApplicationDataContext.StudentVerbalPracticeProgressSet.get(0).getAnswerFile();
        }catch (AdaFrameworkException af){
            af.printStackTrace();
        }
        return  "";
    }

    // Cuenta las preguntas abiertas respondidas por el estudiante en el cuestionario del modulo
    public int getSlopeQuestionarieProgress(TeachingMaterial teachingMaterial, Student student, Lesson lesson) {
        // Counts question-progress rows, not distinct questions, so a question answered in two
        // saved rows adds 2. Rows from every questionnaire-progress row of the material row are
        // included. No result row leaves the count at 0.
        String query = "SELECT count( qe_type ) as count FROM cf_student_teaching_material_progress stmp JOIN cf_student_questionarie_progress sqp ON sqp.pq_student_tm_progress = stmp.ID JOIN cf_student_question_progress qp ON qp.pe_student_qu_progress = sqp.ID JOIN cf_question q ON qp.pe_question = q.ID WHERE stmp.mp_lesson = "
                + lesson.getID().toString() + " AND stmp.mp_student = " + student.getID().toString()
                + " AND stmp.mp_teaching_material = " + teachingMaterial.getID().toString()
                + " AND q.qe_type = 'open-question-ind'; ";
        ArrayList<HashMap<String, String>> validate = AccesData.applicationDataContext.queryListHashMap(query,
                "DOWNLOAD_VALIDATE_FINISH_MODULE_2");
        int total = 0;
        if(validate!=null && validate.size()>0){
            HashMap<String,String> result = validate.get(0);
            if(result.containsKey("count")){
                total = Integer.parseInt(result.get("count"));
        }
        }

        return total;
    }

    /**
     * Counts the word rows whose isCorrect is "Y" in any letter case, reached through the material
     * row, its word-game row and that row's word rows, and returns 0 when any of these does not
     * exist. Each step also writes a Log.e trace under the tag "GP".
     */
    public int getCorrectWordGameWord(TeachingMaterial teachingMaterial, Lesson lesson, Student student ) {
        int item=0;
        int i=0;
        try{
            ApplicationDataContext.StudentTeachingMaterialProgressSet.fill("mp_lesson = ?  AND mp_student = ? AND mp_teaching_material = ? ",
                    new String[]{lesson.getID().toString(),student.getID().toString(),teachingMaterial.getID().toString()} , null);
            if(ApplicationDataContext.StudentTeachingMaterialProgressSet.isEmpty()){
                return item;
            }

            Log.e("GP","StudentWordGameProgressSet");
            ApplicationDataContext.StudentWordGameProgressSet.fill("pg_student_tm_progress = ?  ",
                    new String[]{ApplicationDataContext.StudentTeachingMaterialProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentWordGameProgressSet.isEmpty()){
                return item;
            }
            Log.e("GP","StudentWordGameWordProgressSet");
            ApplicationDataContext.StudentWordGameWordProgressSet.fill("pw_word_game_st_progress = ? ",
                    new String[]{ApplicationDataContext.StudentWordGameProgressSet.get(0).getID().toString()},null);
            if(ApplicationDataContext.StudentWordGameWordProgressSet.isEmpty()){
                return item;
            }

            Log.e("GP","StudentWordGameWordProgressSet for");
            for(i=0; i<ApplicationDataContext.StudentWordGameWordProgressSet.size(); i++) {
                Log.e("GP","getIsCorrect "+ApplicationDataContext.StudentWordGameWordProgressSet.get(i).getIsCorrect());
                // equalsIgnoreCase is called on the stored flag, so every word row needs a
                // non-null isCorrect value.
                if(ApplicationDataContext.StudentWordGameWordProgressSet.get(i).getIsCorrect().equalsIgnoreCase("Y"))
                    item++;
            }

        }catch (AdaFrameworkException af){
            af.printStackTrace();
        }
        return  item;
    }
}
