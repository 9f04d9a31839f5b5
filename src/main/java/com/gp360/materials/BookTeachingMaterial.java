/*
 * Shows a book teaching material as a view with a header and an open button, and displays any
 * stored score above zero when it opens. On click, startBook picks the PDF for the student's
 * reading level from the material's folder in external storage. It then opens the file in the
 * document reader, records book progress, runs an automatic sync and refreshes the score. If the
 * chosen file is missing, or no file matches the level, a file-not-found dialog is shown instead.
 */
package com.gp360.materials;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.entities.Book;
import com.gp360.model.entities.Lesson;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.TeachingMaterial;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.DocumentReader;
import com.gp360.utilities.FileManager;
import com.gp360.utilities.HeaderMaterial;
import com.gp360.utilities.ProgressUtils;
import com.gp360.utilities.ResultLayoutB;
import com.gp360.utilities.ZununDialog;

public class BookTeachingMaterial extends LinearLayout implements View.OnClickListener{
	private Book book;
	private Student student;
	private Lesson lesson;
	private TeachingMaterial teachingMaterial;
	private TextView openPdfButton;
	/**
	 * Read once in onFinishInflate; startBook uses it to choose the file.
	 */
	private int levelStudent=0;
	private HeaderMaterial headerMaterial;
	ProgressUtils progressUtils = new ProgressUtils();
	private LinearLayout resultLayout;
	private MaterialActivity parentActivity;
	
	public BookTeachingMaterial(MaterialActivity context,  Book book, Student student, TeachingMaterial teachingMaterial, Lesson lesson) {
		super(context);
		this.parentActivity = context;
		this.book=book;
		this.student=student;
		this.teachingMaterial=teachingMaterial;
		this.lesson=lesson;
		// The view is built in code, so the inflate step is called here directly.
		onFinishInflate();
	}
	
	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.activity_book, this);
		openPdfButton = (TextView)findViewById(R.id.book_open_button);
		openPdfButton.setOnClickListener(this);
		
		//Analyzing the student's reading level to choose the appropriate file
		levelStudent = student.getReadingLevel();

		LinearLayout headerMaterialContent = (LinearLayout)findViewById(R.id.header_material_content);

		headerMaterial = new HeaderMaterial(parentActivity ,getResources().getString(R.string.book_title), R.drawable.book_icon, book.getDescription(), book.getTitle(), book.getAuthors(), null, false, teachingMaterial.getMaterialType());
		
		resultLayout = (LinearLayout)findViewById(R.id.book_result_layout);
		
		headerMaterialContent.addView(headerMaterial);
		
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);
		
		// A score is shown only when progress holds one and it parses to a value above zero; an
		// empty string counts as 0.
		if(progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)){
			String aux = progressUtils.getScore(teachingMaterial, lesson); 
			float valor = 0;
			if(!aux.equalsIgnoreCase(""))
				valor = Float.parseFloat(aux);		
			if (valor > 0){
				this.resultLayout.setVisibility(LinearLayout.VISIBLE);
				this.resultLayout.removeAllViews();
				this.resultLayout.addView(new ResultLayoutB(getContext(), valor));
				
			}
		}
	}
	
	public void onClick(View view) {
		if(view==openPdfButton){
			startBook();
		}
		
	}
	
	
	public void startBook(){
		// The route is relative: the external storage path is prefixed only for the existence
		// check, while the reader receives the relative route.
		String fileRoute = "/zunun/material/book/TM_"+ teachingMaterial.getIdWeb()+"/";		
		String bookName = "";
		// Levels 1 and below use the level 1 file, and levels 2 and 3 use their own files. A level
		// above 3 leaves bookName empty, so the dialog branch is taken. Example: level 2 gives
		// TM_<idWeb>/ followed by getFileLevel2().
		if(levelStudent <= 1){
			bookName = book.getFileLevel1();
		}else if (levelStudent ==2){
			bookName = book.getFileLevel2();
		}else if (levelStudent ==3){
			bookName = book.getFileLevel3();
		}
		fileRoute +=bookName;
		if( ( FileManager.existFile(Environment.getExternalStorageDirectory().getPath()+fileRoute)) && (!bookName.equalsIgnoreCase("")) ){
			DocumentReader.openDocumentZunu(getContext(), fileRoute, "pdf", false);
			// Progress is recorded only after the document is handed to the reader, and the sync
			// that follows runs on the calling thread.
			progressUtils.setProgressBook(book,student,teachingMaterial,lesson);
			
			//Synchronized automatically
			DataSynchronization sync = new DataSynchronization();
    		sync.syncAutomaticMaterials(getContext(),
    				MaterialActivity.module,
    				student);
			
			headerMaterial.startAnimation();			
			// The score is read again after progress is recorded, and it is shown if it is above
			// zero.
			String aux = progressUtils.getScore(teachingMaterial, lesson);
			float valor = 0;
			if(!aux.equalsIgnoreCase(""))
				valor = Float.parseFloat(aux);		
			if (valor > 0){
				this.resultLayout.setVisibility(LinearLayout.VISIBLE);
				this.resultLayout.removeAllViews();
				this.resultLayout.addView(new ResultLayoutB(getContext(), valor));
				
			}
		}else{
			// The reading level is appended to the asset path and is also passed on its own as the
			// last argument.
			ZununDialog.dialogFileNotFound(parentActivity,teachingMaterial.getIdWeb().toString(),bookName,book, "book", "api/books/assets_individual/id/"+levelStudent, levelStudent);
		}

	}
}
