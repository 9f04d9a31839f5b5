package com.gp360.utilities;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Esta clase permite manejar los WebView de las preguntas y respuestas
 */
public class HandlerWebView {
    // Posiciones de las preguntas

    public static HashMap<Integer, Long> pagePositions;
    // El mapa de preguntas (webview) donde question_id es la clave
    public static HashMap<Long, WebView> questionList;
    // El mapa de respuestas (webview) donde question_id y answer_id son las claves
    public static HashMap<Long, HashMap<Long, WebView>> answerList;

    /**
     * Agregar las posiciones de las páginas del viewpager
     */
    public static void addPagePosition(Long pageId, Integer position) {
        // The map is created on first use. The getters and the pause, resume and stop methods
        // dereference it directly, so an add call must come first.
        if (pagePositions == null) {
            pagePositions = new HashMap<Integer, Long>();
        }
        // The key is the pager position and the value the question id, the reverse of the argument
        // order. A second id for the same position replaces the first.
        pagePositions.put(position, pageId);
    }

    /**
     * Agregar el web view de la pregunta
     */
    public static void addQuestion(Long question_id, WebView web) {
        if (questionList == null) {
            questionList = new HashMap<Long, WebView>();
        }
        questionList.put(question_id, web);
    }

    /**
     * Añadir el web view de la respuesta
     */
    public static void addAnswer(Long question_id, Long answer_id, WebView web) {
        // Answers are grouped per question_id. A repeated answer_id replaces the earlier view.
        if (answerList == null) {
            answerList = new HashMap<Long, HashMap<Long, WebView>>();
        }
        if (answerList.containsKey(question_id)) {
            answerList.get(question_id).put(answer_id, web);
        } else {
            HashMap<Long, WebView> answer = new HashMap<Long, WebView>();
            answer.put(answer_id, web);
            answerList.put(question_id, answer);
        }
    }

    /**
     * Obtener el web view por el question_id
     */
    public static WebView getWebViewQuestion(Long question_id) {
        if (questionList.containsKey(question_id)) {
            return questionList.get(question_id);
        }
        return null;
    }

    /**
     * obtener el web view por el question_id y answer_id
     */
    public static WebView getWebViewAnswer(Long question_id, Long answer_id) {
        // Throws NullPointerException if no addAnswer ran since the last removeAllWebViews.
        if (answerList.containsKey(question_id) && answerList.get(question_id).containsKey(answer_id)) {
            return answerList.get(question_id).get(answer_id);
        }
        return null;
    }

    /**
     * pause javascript running in web view according to the specific position.
     */
    public static void pauseLoadingQuestion(int position) {
        if (pagePositions.containsKey(position)) {
            if (questionList.containsKey(pagePositions.get(position)) && questionList.get(pagePositions.get(position)) != null) {
                // WebView.pauseTimers pauses JavaScript timers of every WebView in the process,
                // not only this question's.
                questionList.get(pagePositions.get(position)).pauseTimers();
            }
        }
    }

    /**
     * resume javascript running in web view according to the specific position.
     */
    public static void resumeLoadingQuestion(int position) {
        if (pagePositions.containsKey(position)) {
            if (questionList.containsKey(pagePositions.get(position)) && questionList.get(pagePositions.get(position)) != null) {
                // resumeTimers likewise resumes timers for all WebViews, not only this one.
                questionList.get(pagePositions.get(position)).resumeTimers();
            }
        }
    }

    /**
     * Detener y restaurar todo en el web view
     */
    public static void stopLoadingQuestion(Context context, int position) {
        if (pagePositions.containsKey(position)) {
            Long question_id = pagePositions.get(position);
            if (questionList.containsKey(question_id) && questionList.get(question_id) != null) {
                questionList.get(question_id).stopLoading();
            }
            if (answerList != null && answerList.containsKey(question_id)) {
                for (Map.Entry<Long, WebView> entry : answerList.get(question_id).entrySet()) {
                    // Looks the view up again by the entry's key; this is the same as
                    // entry.getValue().
                    if (answerList.get(question_id).get(entry.getKey()) != null) {
                        answerList.get(question_id).get(entry.getKey()).stopLoading();
                    }
                }
            }
        }
        // Runs on every call, even for an unknown position. It wipes web storage, both WebView
        // databases and all cookies.
        deleteMemoryData(context);
    }

    /**
     * Limpiar(Remover) los web view de las preguntas y respuestas
     */
    public static void removeAllWebViews() {
        // All maps are set to null, so only the add methods recreate them afterwards.
        if (pagePositions != null) {
            pagePositions.clear();
            pagePositions = null;
        }

        if (questionList != null) {
            questionList.clear();
            questionList = null;
        }
        if (answerList != null) {
            answerList.clear();
            answerList = null;
        }

    }

    /**
     * Borrar una caché del almacenamiento del celular
     */
    private static void deleteMemoryData(Context context) {
        WebStorage.getInstance().deleteAllData();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");

        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();

    }
}
