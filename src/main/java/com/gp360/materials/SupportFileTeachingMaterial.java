/*
 * Shows a support file attached to a lesson material and opens it with a viewer chosen from its
 * extension. On setup it inflates the layout, adds the header, opens the material's progress,
 * records that the file was read, and shows any stored positive score. A click on the open button
 * builds the file's location, either the source URL as given or a path under external storage. If
 * it exists, the file is opened, progress is recorded again and synced, and the score view is
 * refreshed. The helpers typeFile, getTypeExtention and fileSupported all work from the same
 * extension lookup.
 */
package com.gp360.materials;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.torrania.zunun.VideoFullScreen;
import com.gp360.model.entities.File;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Created from code with its material entities rather than from XML, so the constructor runs the
 * setup itself.
 */
public class SupportFileTeachingMaterial extends LinearLayout implements View.OnClickListener {
	
	public MaterialActivity parentActivity;
	private File file;
	private Student student;
	private TeachingMaterial teachingMaterial;
	private Lesson lesson;
	private LinearLayout resultLayout;
	private HeaderMaterial headerMaterial;
	private TextView openFileButton;
	private String pathFile = "";
	private String filePath = "";
	private ProgressUtils progressUtils = new ProgressUtils();
	
	/**
	 * Parallel to typeExtentions: the entry at index i maps to the document type at the same
	 * index, so both arrays must keep the same length and order.
	 */
	private String[] extentions = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "png", "gif", "mp4", "jpg", "jpeg"};
    private String[] typeExtentions = {"pdf", "msword", "msword", "ms-excel", "ms-excel", "ms-powerpoint", "ms-powerpoint", "png", "gif", "mp4", "jpg", "jpeg"};

	/**
	 * Stores the entities before calling onFinishInflate, because setup reads file,
	 * teachingMaterial, lesson and student.
	 */
	public SupportFileTeachingMaterial(MaterialActivity parent, File _file,
			Student _student, TeachingMaterial _teachingMaterial,
			Lesson _lesson) {
		super(parent);
		file = _file;
		student = _student;
		teachingMaterial = _teachingMaterial;
		lesson = _lesson;
		parentActivity = parent;
		// The view is built in code, not inflated from XML, so the framework callback would not
		// run; calling it here inflates the layout and wires the views.
		onFinishInflate();
	}
	
	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.activity_supportfile, this);
		LinearLayout headerMaterialContent = (LinearLayout)findViewById(R.id.header_material_content);
		// The header is kept in a field so onClick can run its animation after the file is opened.
		headerMaterialContent.addView(headerMaterial = new HeaderMaterial(parentActivity,getResources().getString(R.string.supportfile_title), R.drawable.supportfile_icon, file.getInstructions(),file.getTitle(), null, null, false,teachingMaterial.getMaterialType()));
		resultLayout = (LinearLayout)findViewById(R.id.supportfile_result_layout);
		//Establecemos las rutas
		pathFile = file.getSource();
		//Boton que abre los archivos de apoyo
		openFileButton = (TextView)findViewById(R.id.supportfile_openfile);
		// The click handler compares the clicked view to this field, so it must be set before any
		// click.
		openFileButton.setOnClickListener(this);
		//Abrimos la barra de progreso para el Material Complementario
		progressUtils.openTeachingMaterialProgress(student, teachingMaterial, lesson);
		//Dejamos la bandera de lectura para el archivo abierto
		progressUtils.setProgressSupportFile(file, student, teachingMaterial, lesson);
		//Obtenemos la puntuacion
		if(progressUtils.existScoreTeachingMaterialProgress(teachingMaterial, lesson, student)){
			String puntuation = progressUtils.getScore(teachingMaterial, lesson);
			float puntuationFloat = 0;
			if(!puntuation.equalsIgnoreCase("")){
				// A non-empty score must be numeric text, since it is parsed as a float.
				puntuationFloat = Float.parseFloat(puntuation);
			}
			//Ponemos el resultado
			if(puntuationFloat > 0 ){
				resultLayout.setVisibility(View.VISIBLE);
				// Old result views are cleared first so repeated refreshes never stack two score
				// views.
				resultLayout.removeAllViews();
				resultLayout.addView(new ResultLayoutB(getContext(), puntuationFloat));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v==openFileButton){
			// URLs are used as given. Otherwise the source is resolved under the material folder,
			// e.g. idWeb 12 and source "guide.pdf" give <external
			// storage>/zunun/material/material_support/TM_12/guide.pdf.
			filePath = pathFile.startsWith("http") ? pathFile : Environment.getExternalStorageDirectory().getAbsolutePath()+"/zunun/material/material_support/TM_"+teachingMaterial.getIdWeb()+"/"+pathFile;
			//Validamos si existe el archivo
			if(filePath.startsWith("http") || FileManager.existFile(filePath)){
				//Ejecutamos el archivo de soporte
				openFile();
				//Registramos el progreso del archivo de apoyo
		        progressUtils.setProgressSupportFile(file, student, teachingMaterial, lesson);
		        // Progress is recorded before the sync so the sync includes this opening.
		        DataSynchronization dataSynchronization = new DataSynchronization();
		        dataSynchronization.syncAutomaticMaterials(getContext(),MaterialActivity.module,student);
		        
		        //Obtenemos la puntuacion
				String puntuation = progressUtils.getScore(teachingMaterial, lesson);
				float puntuationFloat = 0;
				if(!puntuation.equalsIgnoreCase("")){
					puntuationFloat = Float.parseFloat(puntuation);
				}
				//Ponemos el resultado
				if(puntuationFloat > 0 ){
					resultLayout.setVisibility(View.VISIBLE);
					resultLayout.removeAllViews();
					resultLayout.addView(new ResultLayoutB(getContext(), puntuationFloat));
				}
		        headerMaterial.startAnimation();
		        
			}else{
				//Verificamos si el error es porque no esta soportado o porque no existe
				if(typeFile(filePath).equalsIgnoreCase("")){
					ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.file_not_support));
				}else{
					ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.file_not_found));
				}
			}
		}
		
	}
	
	//Metodo que verifica que tipo de archivo es y lo abre
    private void openFile() {

    	// Branch order matters: image and mp4 extensions are tested before the http check, so a
    	// URL ending in ".png" opens in ImageFullScreen, not the browser.
    	if(typeFile(filePath).equalsIgnoreCase("png") || typeFile(filePath).equalsIgnoreCase("jpg") || typeFile(filePath).equalsIgnoreCase("jpeg") || typeFile(filePath).equalsIgnoreCase("gif")){
    		//Archivo imagen
    		String image = filePath;
    		Intent itn = new Intent(getContext(), ImageFullScreen.class);
            itn.putExtra("image", image);
            itn.putExtra("isIndication",false);
            getContext().startActivity(itn);
        }else if(typeFile(filePath).equalsIgnoreCase("mp4")){
    		//Esto son los archivos MP4
    		Intent itn = new Intent(getContext(), VideoFullScreen.class);
    		itn.putExtra("videoPath", filePath);
    		getContext().startActivity(itn);
    	}else if(filePath.startsWith("http")){
    		//Esto manda un link para que se abra en el navegador
    		Intent intent = new Intent(Intent.ACTION_VIEW);
			// Every remaining http or https address goes to the system browser or whatever app
			// handles ACTION_VIEW for it.
			intent.setData(Uri.parse(filePath));
            getContext().startActivity(intent);
        }else if(typeFile(filePath).equalsIgnoreCase("mp3")){
        	//Archivo de audio
    		
        	Intent intent = new Intent();
        	intent.setAction(android.content.Intent.ACTION_VIEW);
        	// mp3 is not in the extentions table, so it needs this branch to open with a generic
        	// audio viewer.
        	java.io.File file = new java.io.File(filePath);
        	intent.setDataAndType(Uri.fromFile(file), "audio/*");
        	getContext().startActivity(intent);
    		
	   }else if(typeFile(filePath).equalsIgnoreCase("zip")) {
    	   // startActivity throws ActivityNotFoundException when no installed app handles
    	   // application/zip; the catch turns that into a toast.
    	   try {
               //Tipo de archivo Zip
           	Intent intent = new Intent(Intent.ACTION_VIEW);
           	java.io.File file = new java.io.File(filePath);
           	intent.setDataAndType(Uri.fromFile(file), "application/zip");
           	getContext().startActivity(intent);
               
           }catch (Exception e) {
           	ZununDialog.showToast(getContext(),getResources().getString(R.string.not_application_for_zip));
   			e.printStackTrace();
   		}
     }else if(fileSupported(typeFile(filePath))) {
    	 
    	 // Document types go through DocumentReader with the mapped type, e.g. "docx" becomes
    	 // "msword" and "xlsx" becomes "ms-excel".
    	 DocumentReader.openDocumentZunu(getContext(), filePath, getTypeExtention(typeFile(filePath)),true);

     }else{
    		ZununDialog.showToast(getContext(),getContext().getResources().getString(R.string.file_not_support));
    }
    }

	/**
	 * Returns the last dot-separated token: "/x/TM_3/guide.pdf" gives "pdf". A path with no dot
	 * returns the whole path, and an empty path returns "".
	 */
	private String typeFile(String pathFile_Param) {
		StringTokenizer tokens = new StringTokenizer(pathFile_Param, ".");
		String type ="";

		//Recorremos el nombre del archivo para obtener el tipo de archivo por su extencion
		while (tokens.hasMoreTokens()) {
			type = tokens.nextToken();
		}
		return type;
	}
	
	
	//Obtenemos el tipo de extensión del archivo para abrir el documento
	private String getTypeExtention(String type) {
        // The match ignores case, so "PDF" also maps to "pdf". A type not in the table is returned
        // unchanged.
        int i = 0;
        while (i < extentions.length) {
            if (type.equalsIgnoreCase(extentions[i]))
                return typeExtentions[i];
            i++;
        }
        return type;

    }
	
	//Funcion que devuelve si el archivo es soportado o no
    private boolean fileSupported(String type) {
        // Same case-insensitive lookup over the 12 listed extensions, returning only whether a
        // match exists.
        int i = 0;
        while (i < extentions.length) {
            if (type.equalsIgnoreCase(extentions[i]))
                return true;
            i++;
        }
        return false;

    }
    
    //Funcion para descomprimir el zip
  	public void unzip(String _zipFile, String _targetLocation) {
  		try {
  			// The zip path is built by plain concatenation, so _targetLocation must end with a
  			// separator, e.g. "/dir/" + "a.zip".
  			String zipFile = _targetLocation + _zipFile;
  			FileInputStream fin = new FileInputStream(zipFile);
  			ZipInputStream zinstream = new ZipInputStream(new BufferedInputStream(
  					fin));
  			try {
  				// Each entry's canonical path is compared against this one, which resolves ".."
  				// segments and symbolic links.
  				String targetCanonical = new java.io.File(_targetLocation).getCanonicalPath();
  				ZipEntry ze = null;
  				while ((ze = zinstream.getNextEntry()) != null) {
  					if (!ze.isDirectory()) {
  						//Ignoramos las entradas que quedarian fuera de la carpeta destino
  						String entryCanonical = new java.io.File(_targetLocation
  								+ ze.getName()).getCanonicalPath();
  						// Entries that would resolve outside the target directory are skipped,
  						// e.g. "../x.txt" resolves to the parent folder and fails the prefix test.
  						if (!entryCanonical.startsWith(targetCanonical + java.io.File.separator)) {
  							continue;
  						}
  						// Entries are copied through a 16 KB buffer until the zip stream reports
  						// -1 at the end of the current entry.
  						byte[] buffer = new byte[16*1024];
  						FileOutputStream fout = new FileOutputStream(_targetLocation
  								+ ze.getName());
  						BufferedOutputStream bufout = new BufferedOutputStream(fout,
  								buffer.length);
  						int read = 0;
  						try {
  							while ((read = zinstream.read(buffer, 0, buffer.length)) != -1) {
  								bufout.write(buffer, 0, read);
  							}
  							bufout.flush();
  						} finally {
  							bufout.close();
  						}
  					}
  				}
  			} finally {
  				// The outer finally closes the zip stream and its file stream even if an entry
  				// fails. Any exception is caught below and only printed.
  				zinstream.close();
  				fin.close();
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  	}
  	
  //Funcion que lista los archivos del zip descomprimido.
  	public void listFilesZip(String path) {

  		java.io.File directory = new java.io.File(path);

  		// get all the files from a directory
  		String[] fList = directory.list();
  		ArrayList<HashMap<String, String>> listFile = new ArrayList<HashMap<String, String>>();
  		for (int i = 0; i < fList.length; i++) {
  			HashMap<String, String>map= new HashMap<String, String>();
  			map.put("fileName",fList[i]);
  			// Full paths are built by concatenation, so path must end with a separator.
  			map.put("pathFileName",path+fList[i]);
  			
  			listFile.add(map);

  		}
  	}

}
