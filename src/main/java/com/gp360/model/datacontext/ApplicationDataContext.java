/*
 * Holds the application's SQLite-backed object context and publishes one ObjectSet per entity type
 * through static fields, so other code reaches tables through whichever context was built last.
 * The constructor opens the database through the base class and records itself as the latest
 * context. It then creates a core group of sets at once and either creates the rest inline or
 * hands them to a background thread. Raw SQL helpers sit beside the sets: query and
 * queryListHashMap read through the context stored in AccesData.applicationDataContext,
 * queryWrite1 writes through that same context, and queryExec writes through the instance it is
 * called on.
 */
package com.gp360.model.datacontext;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.gp360.model.entities.Answer;
import com.gp360.model.entities.Audio;
import com.gp360.model.entities.Book;
import com.gp360.model.entities.Career;
import com.gp360.model.entities.Catalog;
import com.gp360.model.entities.ConceptOrdering;
import com.gp360.model.entities.Dialog;
import com.gp360.model.entities.DialogCharacter;
import com.gp360.model.entities.DialogLine;
import com.gp360.model.entities.Dictation;
import com.gp360.model.entities.EducationalResource;
import com.gp360.model.entities.Event;
import com.gp360.model.entities.EventRecipient;
import com.gp360.model.entities.File;
import com.gp360.model.entities.Glossary;
import com.gp360.model.entities.Grade;
import com.gp360.model.entities.GradeSection;
import com.gp360.model.entities.Institution;
import com.gp360.model.entities.Investigation;
import com.gp360.model.entities.InvestigationResource;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.LessonEducationalResource;
import com.gp360.model.entities.Manifest;
import com.gp360.model.entities.Message;
import com.gp360.model.entities.MessageAttachment;
import com.gp360.model.entities.MessageRecepient;
import com.gp360.model.entities.OrderingConcept;
import com.gp360.model.entities.Performance;
import com.gp360.model.entities.Question;
import com.gp360.model.entities.Questionarie;
import com.gp360.model.entities.QuestionarieImage;
import com.gp360.model.entities.SchoolCycle;
import com.gp360.model.entities.ShortMaterial;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.StudentBookProgress;
import com.gp360.model.entities.StudentCommentsTeachingMaterial;
import com.gp360.model.entities.StudentConceptOrderingProgress;
import com.gp360.model.entities.StudentDictationProgress;
import com.gp360.model.entities.StudentInvestigationProgress;
import com.gp360.model.entities.StudentNotepad;
import com.gp360.model.entities.StudentOrderingConceptProgress;
import com.gp360.model.entities.StudentPerformanceProgress;
import com.gp360.model.entities.StudentPracticeVerbalProgress;
import com.gp360.model.entities.StudentQuestionProgress;
import com.gp360.model.entities.StudentQuestionarieProgress;
import com.gp360.model.entities.StudentTeachingMaterialProgress;
import com.gp360.model.entities.StudentWordGameProgress;
import com.gp360.model.entities.StudentWordGameWordProgress;
import com.gp360.model.entities.StudentWritingLabProgress;
import com.gp360.model.entities.Subject;
import com.gp360.model.entities.SubjectGrade;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.model.entities.TeachingMaterialEducationalResource;
import com.gp360.model.entities.User;
import com.gp360.model.entities.VerbalPractice;
import com.gp360.model.entities.Video;
import com.gp360.model.entities.WebLink;
import com.gp360.model.entities.WordGame;
import com.gp360.model.entities.WordGameWord;
import com.gp360.model.entities.WritingLab;
import com.mobandme.ada.ObjectContext;
import com.mobandme.ada.ObjectSet;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each construction makes the new instance the owner of the static sets below, and its helpers add
 * raw SQL access alongside the framework's object sets.
 */
public class ApplicationDataContext extends ObjectContext {

    /**
     * File name handed to the base context together with DB_VERSION; every set assigned in the
     * constructor is bound to the context opened on this file.
     */
    public static final String DB_NAME = "zunun.db";
    public static final int DB_VERSION = 40;

    // Most recently constructed context. Guarded by ApplicationDataContext.class.
    private static ApplicationDataContext latestContext;

    /**
     * The sets are static, so every construction of this class reassigns them and all instances
     * share them. Code reading them sees sets bound to the most recently built context, except
     * where a background batch was skipped or has not yet run, as described at the thread below.
     */
    public static ObjectSet<Student> StudentSet;
    public static ObjectSet<User> UserSet;
    public static ObjectSet<Institution> InstitutionSet;
    public static ObjectSet<Career> CareerSet;
    public static ObjectSet<Grade> GradeSet;
    public static ObjectSet<GradeSection> GradeSectionSet;
    public static ObjectSet<Subject> SubjectSet;
    public static ObjectSet<SubjectGrade> SubjectGradeSet;
    public static ObjectSet<Manifest> ManifestSet;
    public static ObjectSet<com.gp360.model.entities.Module> ModuleSet;
    public static ObjectSet<Lesson> LessonSet;
    public static ObjectSet<SchoolCycle> SchoolCycleSet;
    public static ObjectSet<EducationalResource> EducationalResourceSet;
    public static ObjectSet<LessonEducationalResource> lessonEducationalResourceSet;
    public static ObjectSet<Performance> PerformanceSet;
    public static ObjectSet<ConceptOrdering> ConceptOrderingSet;
    public static ObjectSet<OrderingConcept> OrderingConceptSet;

    /**
     * Apart from TeachingMaterialSet, the sets from here down are filled in the branch chosen by
     * blnSynchronic rather than before it. In background mode they may still hold a previous
     * context's set, or null, right after the constructor returns.
     */
    public static ObjectSet<TeachingMaterial> TeachingMaterialSet;
    public static ObjectSet<Book> BookSet;
    public static ObjectSet<Video> VideoSet;
    public static ObjectSet<Audio> AudioSet;
    public static ObjectSet<WordGame> WordGameSet;
    public static ObjectSet<WordGameWord> WordGameWordSet;
    public static ObjectSet<Investigation> InvestigationSet;
    public static ObjectSet<InvestigationResource> InvestigationResourceSet;

    public static ObjectSet<Glossary> GlossarySet;
    public static ObjectSet<Catalog> CatalogSet;
    public static ObjectSet<TeachingMaterialEducationalResource> TeachingMaterialEducationalResourceSet;
    public static ObjectSet<WebLink> WebLinkSet;
    public static ObjectSet<File> FileSet;
    public static ObjectSet<ShortMaterial> ShortMaterialSet;
    public static ObjectSet<Dialog> DialogSet;
    public static ObjectSet<DialogCharacter> DialogCharacterSet;
    public static ObjectSet<DialogLine> DialogLineSet;
    public static ObjectSet<VerbalPractice> VerbalPracticeSet;
    public static ObjectSet<Dictation> DictationSet;
    public static ObjectSet<Questionarie> QuestionarieSet;
    public static ObjectSet<Question> QuestionSet;
    public static ObjectSet<Answer> AnswerSet;
    public static ObjectSet<QuestionarieImage> QuestionarieImageSet;
    public static ObjectSet<WritingLab> WritingLabSet;

    public static ObjectSet<StudentTeachingMaterialProgress> StudentTeachingMaterialProgressSet;
    public static ObjectSet<StudentBookProgress> StudentBookProgressSet;
    public static ObjectSet<StudentQuestionarieProgress> StudentQuestionarieProgressSet;
    public static ObjectSet<StudentQuestionProgress> StudentQuestionProgressSet;
    public static ObjectSet<StudentInvestigationProgress> StudentInvestigationProgressSet;
    public static ObjectSet<StudentPerformanceProgress> StudentPerformanceProgressSet;
    public static ObjectSet<StudentConceptOrderingProgress> StudentConceptOrderingProgressSet;
    public static ObjectSet<StudentOrderingConceptProgress> StudentOrderingConceptProgressSet;
    public static ObjectSet<StudentWordGameProgress> StudentWordGameProgressSet;
    public static ObjectSet<StudentWordGameWordProgress> StudentWordGameWordProgressSet;
    public static ObjectSet<StudentDictationProgress> StudentDictationProgressSet;
    public static ObjectSet<StudentWritingLabProgress> StudentWritingLabProgressSet;
    public static ObjectSet<StudentPracticeVerbalProgress> StudentVerbalPracticeProgressSet;

    public static ObjectSet<Event> EventSet;
    public static ObjectSet<EventRecipient> EventRecipientSet;
    public static ObjectSet<Message> MessageSet;
    public static ObjectSet<MessageRecepient> MessageRecepientSet;
    public static ObjectSet<MessageAttachment> MessageAttachmentSet;
    public static ObjectSet<StudentNotepad> StudentNotepadSet;
    public static ObjectSet<StudentCommentsTeachingMaterial> StudentCommentsTeachingMaterialSet;

    /**
     * When blnSynchronic is true, creation of most sets moves onto a new thread; when it is false,
     * all sets are created before returning. A null Boolean fails on unboxing at the branch, after
     * the base context and the first sets already exist.
     */
    public ApplicationDataContext(Context context, Boolean blnSynchronic) throws AdaFrameworkException {
        // Opens the framework context on DB_NAME at DB_VERSION; this has to come first because
        // every ObjectSet below is handed this context.
        super(context, DB_NAME, DB_VERSION);
        // Published under the class lock, which is the same lock the background thread holds, so a
        // thread started by an older context can tell it has been superseded.
        synchronized (ApplicationDataContext.class) {
            latestContext = this;
        }

        // Core sets are built on the calling thread in both modes, so they are ready as soon as
        // the constructor returns; an AdaFrameworkException here escapes the constructor.
        StudentSet = new ObjectSet<Student>(Student.class, this);
        UserSet = new ObjectSet<User>(User.class, this);
        InstitutionSet = new ObjectSet<Institution>(Institution.class, this);
        CareerSet = new ObjectSet<Career>(Career.class, this);
        GradeSet = new ObjectSet<Grade>(Grade.class, this);
        GradeSectionSet = new ObjectSet<GradeSection>(GradeSection.class, this);
        SubjectSet = new ObjectSet<Subject>(Subject.class, this);
        SubjectGradeSet = new ObjectSet<SubjectGrade>(SubjectGrade.class, this);
        ManifestSet = new ObjectSet<Manifest>(Manifest.class, this);
        ModuleSet = new ObjectSet<com.gp360.model.entities.Module>(com.gp360.model.entities.Module.class, this);
        LessonSet = new ObjectSet<Lesson>(Lesson.class, this);
        lessonEducationalResourceSet = new ObjectSet<LessonEducationalResource>(LessonEducationalResource.class, this);
        SchoolCycleSet = new ObjectSet<SchoolCycle>(SchoolCycle.class, this);
        EducationalResourceSet = new ObjectSet<EducationalResource>(EducationalResource.class, this);
        TeachingMaterialSet = new ObjectSet<TeachingMaterial>(TeachingMaterial.class, this);

        if (blnSynchronic) {
            // The thread is started without being kept or joined, so its completion shows only
            // through the sets it assigns.
            new Thread((new Runnable() {
                @Override
                public void run() {
                    // The whole batch runs under the class lock, so a newer constructor reaching
                    // its own latestContext assignment waits until this batch is done, and two
                    // background batches never interleave.
                    synchronized (ApplicationDataContext.class) {
                    // Skips the batch if another context was constructed after this one before
                    // this thread got the lock, so the newer context's sets are not overwritten
                    // with ones bound to this older context. Example: A is built and starts thread
                    // TA, then B is built and sets latestContext to B before TA runs; TA finds B,
                    // returns, and B's thread assigns all the sets.
                    if (latestContext != ApplicationDataContext.this) {
                        return;
                    }
                    // A single try covers every assignment. A failure partway leaves the earlier
                    // sets pointing at this context and the later ones at whatever they held
                    // before.
                    try {
                        StudentTeachingMaterialProgressSet = new ObjectSet<StudentTeachingMaterialProgress>(StudentTeachingMaterialProgress.class, ApplicationDataContext.this);
                        BookSet = new ObjectSet<Book>(Book.class, ApplicationDataContext.this);
                        VideoSet = new ObjectSet<Video>(Video.class, ApplicationDataContext.this);
                        AudioSet = new ObjectSet<Audio>(Audio.class, ApplicationDataContext.this);
                        MessageSet = new ObjectSet<Message>(Message.class, ApplicationDataContext.this);
                        MessageRecepientSet = new ObjectSet<MessageRecepient>(MessageRecepient.class, ApplicationDataContext.this);
                        MessageAttachmentSet = new ObjectSet<MessageAttachment>(MessageAttachment.class, ApplicationDataContext.this);
                        EventSet = new ObjectSet<Event>(Event.class, ApplicationDataContext.this);
                        EventRecipientSet = new ObjectSet<EventRecipient>(EventRecipient.class, ApplicationDataContext.this);
                        WordGameSet = new ObjectSet<WordGame>(WordGame.class, ApplicationDataContext.this);
                        WordGameWordSet = new ObjectSet<WordGameWord>(WordGameWord.class, ApplicationDataContext.this);
                        InvestigationSet = new ObjectSet<Investigation>(Investigation.class, ApplicationDataContext.this);
                        InvestigationResourceSet = new ObjectSet<InvestigationResource>(InvestigationResource.class, ApplicationDataContext.this);
                        PerformanceSet = new ObjectSet<Performance>(Performance.class, ApplicationDataContext.this);
                        ConceptOrderingSet = new ObjectSet<ConceptOrdering>(ConceptOrdering.class, ApplicationDataContext.this);
                        OrderingConceptSet = new ObjectSet<OrderingConcept>(OrderingConcept.class, ApplicationDataContext.this);
                        GlossarySet = new ObjectSet<Glossary>(Glossary.class, ApplicationDataContext.this);
                        CatalogSet = new ObjectSet<Catalog>(Catalog.class, ApplicationDataContext.this);
                        TeachingMaterialEducationalResourceSet = new ObjectSet<TeachingMaterialEducationalResource>(TeachingMaterialEducationalResource.class, ApplicationDataContext.this);
                        WebLinkSet = new ObjectSet<WebLink>(WebLink.class, ApplicationDataContext.this);
                        FileSet = new ObjectSet<File>(File.class, ApplicationDataContext.this);
                        ShortMaterialSet = new ObjectSet<ShortMaterial>(ShortMaterial.class, ApplicationDataContext.this);
                        DialogSet = new ObjectSet<Dialog>(Dialog.class, ApplicationDataContext.this);
                        DialogCharacterSet = new ObjectSet<DialogCharacter>(DialogCharacter.class, ApplicationDataContext.this);
                        DialogLineSet = new ObjectSet<DialogLine>(DialogLine.class, ApplicationDataContext.this);
                        VerbalPracticeSet = new ObjectSet<VerbalPractice>(VerbalPractice.class, ApplicationDataContext.this);
                        DictationSet = new ObjectSet<Dictation>(Dictation.class, ApplicationDataContext.this);
                        QuestionarieSet = new ObjectSet<Questionarie>(Questionarie.class, ApplicationDataContext.this);
                        QuestionSet = new ObjectSet<Question>(Question.class, ApplicationDataContext.this);
                        AnswerSet = new ObjectSet<Answer>(Answer.class, ApplicationDataContext.this);
                        QuestionarieImageSet = new ObjectSet<QuestionarieImage>(QuestionarieImage.class, ApplicationDataContext.this);
                        WritingLabSet = new ObjectSet<WritingLab>(WritingLab.class, ApplicationDataContext.this);
                        StudentBookProgressSet = new ObjectSet<StudentBookProgress>(StudentBookProgress.class, ApplicationDataContext.this);
                        StudentQuestionarieProgressSet = new ObjectSet<StudentQuestionarieProgress>(StudentQuestionarieProgress.class, ApplicationDataContext.this);
                        StudentQuestionProgressSet = new ObjectSet<StudentQuestionProgress>(StudentQuestionProgress.class, ApplicationDataContext.this);
                        StudentInvestigationProgressSet = new ObjectSet<StudentInvestigationProgress>(StudentInvestigationProgress.class, ApplicationDataContext.this);
                        StudentPerformanceProgressSet = new ObjectSet<StudentPerformanceProgress>(StudentPerformanceProgress.class, ApplicationDataContext.this);
                        StudentConceptOrderingProgressSet = new ObjectSet<StudentConceptOrderingProgress>(StudentConceptOrderingProgress.class, ApplicationDataContext.this);
                        StudentOrderingConceptProgressSet = new ObjectSet<StudentOrderingConceptProgress>(StudentOrderingConceptProgress.class, ApplicationDataContext.this);
                        StudentWordGameProgressSet = new ObjectSet<StudentWordGameProgress>(StudentWordGameProgress.class, ApplicationDataContext.this);
                        StudentWordGameWordProgressSet = new ObjectSet<StudentWordGameWordProgress>(StudentWordGameWordProgress.class, ApplicationDataContext.this);
                        StudentDictationProgressSet = new ObjectSet<StudentDictationProgress>(StudentDictationProgress.class, ApplicationDataContext.this);
                        StudentWritingLabProgressSet = new ObjectSet<StudentWritingLabProgress>(StudentWritingLabProgress.class, ApplicationDataContext.this);
                        StudentVerbalPracticeProgressSet = new ObjectSet<StudentPracticeVerbalProgress>(StudentPracticeVerbalProgress.class, ApplicationDataContext.this);
                        StudentVerbalPracticeProgressSet = new ObjectSet<StudentPracticeVerbalProgress>(StudentPracticeVerbalProgress.class, ApplicationDataContext.this);
                        StudentNotepadSet = new ObjectSet<StudentNotepad>(StudentNotepad.class, ApplicationDataContext.this);
                        StudentCommentsTeachingMaterialSet = new ObjectSet<StudentCommentsTeachingMaterial>(StudentCommentsTeachingMaterial.class, ApplicationDataContext.this);
                    } catch (AdaFrameworkException ex) {
                        // The exception is only printed, and the constructor has already returned,
                        // so its caller gets no signal of the failure.
                        ex.printStackTrace();
                    }
                    }
                }
            })).start();
        } else {
            // Inline mode creates the remaining sets on the calling thread, so all of them are
            // assigned when the constructor returns and any AdaFrameworkException propagates to
            // the caller.
            StudentTeachingMaterialProgressSet = new ObjectSet<StudentTeachingMaterialProgress>(StudentTeachingMaterialProgress.class, this);
            BookSet = new ObjectSet<Book>(Book.class, this);
            VideoSet = new ObjectSet<Video>(Video.class, this);
            BookSet = new ObjectSet<Book>(Book.class, this);
            VideoSet = new ObjectSet<Video>(Video.class, this);
            AudioSet = new ObjectSet<Audio>(Audio.class, this);
            WordGameSet = new ObjectSet<WordGame>(WordGame.class, this);
            WordGameWordSet = new ObjectSet<WordGameWord>(WordGameWord.class, this);
            InvestigationSet = new ObjectSet<Investigation>(Investigation.class, this);
            InvestigationResourceSet = new ObjectSet<InvestigationResource>(InvestigationResource.class, this);
            PerformanceSet = new ObjectSet<Performance>(Performance.class, this);
            ConceptOrderingSet = new ObjectSet<ConceptOrdering>(ConceptOrdering.class, this);
            OrderingConceptSet = new ObjectSet<OrderingConcept>(OrderingConcept.class, this);
            GlossarySet = new ObjectSet<Glossary>(Glossary.class, this);
            CatalogSet = new ObjectSet<Catalog>(Catalog.class, this);
            TeachingMaterialEducationalResourceSet = new ObjectSet<TeachingMaterialEducationalResource>(TeachingMaterialEducationalResource.class, this);
            WebLinkSet = new ObjectSet<WebLink>(WebLink.class, this);
            FileSet = new ObjectSet<File>(File.class, this);
            ShortMaterialSet = new ObjectSet<ShortMaterial>(ShortMaterial.class, this);
            DialogSet = new ObjectSet<Dialog>(Dialog.class, this);
            DialogCharacterSet = new ObjectSet<DialogCharacter>(DialogCharacter.class, this);
            DialogLineSet = new ObjectSet<DialogLine>(DialogLine.class, this);
            VerbalPracticeSet = new ObjectSet<VerbalPractice>(VerbalPractice.class, this);
            DictationSet = new ObjectSet<Dictation>(Dictation.class, this);
            QuestionarieSet = new ObjectSet<Questionarie>(Questionarie.class, this);
            QuestionSet = new ObjectSet<Question>(Question.class, this);
            AnswerSet = new ObjectSet<Answer>(Answer.class, this);
            QuestionarieImageSet = new ObjectSet<QuestionarieImage>(QuestionarieImage.class, this);
            WritingLabSet = new ObjectSet<WritingLab>(WritingLab.class, this);
            StudentBookProgressSet = new ObjectSet<StudentBookProgress>(StudentBookProgress.class, this);
            StudentQuestionarieProgressSet = new ObjectSet<StudentQuestionarieProgress>(StudentQuestionarieProgress.class, this);
            StudentQuestionProgressSet = new ObjectSet<StudentQuestionProgress>(StudentQuestionProgress.class, this);
            StudentInvestigationProgressSet = new ObjectSet<StudentInvestigationProgress>(StudentInvestigationProgress.class, this);
            StudentPerformanceProgressSet = new ObjectSet<StudentPerformanceProgress>(StudentPerformanceProgress.class, this);
            StudentConceptOrderingProgressSet = new ObjectSet<StudentConceptOrderingProgress>(StudentConceptOrderingProgress.class, this);
            StudentOrderingConceptProgressSet = new ObjectSet<StudentOrderingConceptProgress>(StudentOrderingConceptProgress.class, this);
            StudentWordGameProgressSet = new ObjectSet<StudentWordGameProgress>(StudentWordGameProgress.class, this);
            StudentWordGameWordProgressSet = new ObjectSet<StudentWordGameWordProgress>(StudentWordGameWordProgress.class, this);
            StudentDictationProgressSet = new ObjectSet<StudentDictationProgress>(StudentDictationProgress.class, this);
            StudentWritingLabProgressSet = new ObjectSet<StudentWritingLabProgress>(StudentWritingLabProgress.class, this);
            StudentVerbalPracticeProgressSet = new ObjectSet<StudentPracticeVerbalProgress>(StudentPracticeVerbalProgress.class, this);
            EventSet = new ObjectSet<Event>(Event.class, this);
            EventRecipientSet = new ObjectSet<EventRecipient>(EventRecipient.class, this);
            StudentVerbalPracticeProgressSet = new ObjectSet<StudentPracticeVerbalProgress>(StudentPracticeVerbalProgress.class, this);
            MessageSet = new ObjectSet<Message>(Message.class, this);
            MessageRecepientSet = new ObjectSet<MessageRecepient>(MessageRecepient.class, this);
            MessageAttachmentSet = new ObjectSet<MessageAttachment>(MessageAttachment.class, this);
            StudentNotepadSet = new ObjectSet<StudentNotepad>(StudentNotepad.class, this);
            StudentCommentsTeachingMaterialSet = new ObjectSet<StudentCommentsTeachingMaterial>(StudentCommentsTeachingMaterial.class, this);
        }
    }

    /**
     * Runs a read query with no bind arguments through the context stored in
     * AccesData.applicationDataContext, which need not be this instance. Any exception, including
     * one caused by that field being null, is printed and turned into a null return.
     */
    public Cursor query(String query, String map, Cursor cursor) {
        try {
            SQLiteDatabase db = AccesData.applicationDataContext.getReadableDatabase();
            // The cursor is returned open, and the caller is responsible for closing it.
            return db.rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Runs a read query with positional bind arguments and copies every row into a map keyed by
     * column name, so no cursor outlives the call. It returns an empty list when nothing matches
     * and null on any exception raised inside the try; map only tags the log lines.
     */
    public ArrayList<HashMap<String,String>> queryListHashMap(String query, String map, String... args){
        // The database is obtained before the try, so a null AccesData.applicationDataContext or a
        // failure to open throws out of the method instead of yielding null.
        SQLiteDatabase db = AccesData.applicationDataContext.getReadableDatabase();
        Cursor cr = null;

        ArrayList<HashMap<String,String>> arrayList = new ArrayList<HashMap<String, String>>();
        try {
            // Arguments bind to ? placeholders in order; calling with none passes an empty array.
            cr = db.rawQuery(query, args);
            // An empty result skips the loop and returns the empty list created above, not null.
            if (cr != null && cr.getCount() > 0) {
                cr.moveToFirst();
                while (cr.isAfterLast() == false) {
                    HashMap<String,String> hashMap = new HashMap<String, String>();
                    // The inner loop pairs the column name at each index with the value read at
                    // the same index.
                    String[] columnNames = cr.getColumnNames();
                    for(int columnItem=0;columnItem < columnNames.length;columnItem++){
                        // getString converts each value to text, so numeric columns come back as
                        // strings and SQL NULL as null. Example: columns id and name with rows (1,
                        // 'a') and (2, NULL) yield [{id=1, name=a}, {id=2, name=null}]. If the
                        // select repeats a column name, the later column's value replaces the
                        // earlier one under that key.
                        hashMap.put(columnNames[columnItem],cr.getString(columnItem));
                    }
                    arrayList.add(hashMap);
                    // Advancing until isAfterLast visits each row exactly once, starting from the
                    // row that moveToFirst selected.
                    cr.moveToNext();
                }
            }
            return arrayList;
        } catch (SQLiteConstraintException ex) {
            // Constraint failures are caught before SQLiteException, which they extend, so they
            // get their own log prefix; the catch blocks must stay in this order to compile.
            Log.e("GPHASH", "SQLiteConstraintException:"+ query + map +" "+ ex.getMessage());
            return null;
        } catch (SQLiteException ex) {
            Log.e("GPHASH", "SQLiteException:"+ map + " " + query  + ex.getMessage());
            return null;
        } catch (Exception ex) {
            Log.e("GPHASH", "Exception:"+ map + " " + query  + ex.getMessage());
            return null;
        }finally {
            // This runs on every path, including the returns inside the catch blocks, so the
            // cursor is closed whether the list or null comes back. The maps already hold copied
            // strings, so closing does not affect them.
            if (cr != null && !cr.isClosed()) { cr.close(); }
        }
    }

    /**
     * Runs a raw query on the writable database of AccesData.applicationDataContext with no bind
     * arguments and no exception handling, so errors reach the caller. The returned cursor is open
     * and must be closed by the caller.
     */
    public Cursor queryWrite1(String query) {
        SQLiteDatabase db = AccesData.applicationDataContext.getWritableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * Executes a statement that returns no rows, through this instance's own writable database
     * rather than the context in AccesData.applicationDataContext; SQL errors propagate as
     * SQLException.
     */
    public void queryExec(String query){
        ApplicationDataContext.this.getWritableDatabase().execSQL(query);
    }
}
