/*
 * Keeps one shared instance that holds the questions parsed from a JSON raw resource, a Properties
 * table of display texts, the screen density and the path of answered questions.
 * initializeParameters must run before the getters return loaded data. It reads the literals first
 * and then the config, and puts each in place only after it has parsed fully. Views read the
 * questions and texts through the getters and add to the index path as answers are chosen. The app
 * sets the result view's class name, which is read back when the results are shown.
 */
package com.obnorio.questionwizard.applicationcontroller;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.res.Resources;

import com.obnorio.questionwizard.entities.Choice;
import com.obnorio.questionwizard.entities.ChoiceQuestion;

/** Holds the questions, the literals and the answered path of the running test. */
public class ApplicationController {

	/**
	 * Created lazily by getInstance and shared by every caller, so the questions and the path
	 * outlast any single activity or test.
	 */
	private static ApplicationController instance;

	private List<ChoiceQuestion> questions = new ArrayList<ChoiceQuestion>();
	private List<Integer> questionIndexPath = new ArrayList<Integer>();
	private Properties literals = new Properties();
	private int dpi;
	private String resultClassName;
	private String resultId;
	private boolean imagePerCategory;

	public static synchronized ApplicationController getInstance() {
		if (instance == null) {
			instance = new ApplicationController();
		}
		return instance;
	}

	/** Loads the questions from raw/appconfig and the texts from raw/literals. */
	public void initializeParameters(Context context, String reserved) {
		this.dpi = context.getResources().getDisplayMetrics().densityDpi;
		try {
			// Built in a local table and assigned only at the end, so a failed read leaves the
			// earlier literals in place.
			Properties literals = new Properties();
			// Read through a UTF-8 reader because Properties.load on a bare stream would decode
			// ISO-8859-1.
			InputStreamReader reader = new InputStreamReader(openRaw(context, "literals"), "UTF-8");
			literals.load(reader);
			reader.close();
			this.literals = literals;

			Scanner scanner = new Scanner(openRaw(context, "appconfig"), "UTF-8");
			// The \\A delimiter matches only at the start of the input, so next() returns the
			// whole stream as one token: an array of objects, each with a title and a choices
			// array of title/value pairs.
			JSONArray config = new JSONArray(scanner.useDelimiter("\\A").next());
			scanner.close();
			List<ChoiceQuestion> questions = new ArrayList<ChoiceQuestion>();
			for (int i = 0; i < config.length(); i++) {
				JSONObject question = config.getJSONObject(i);
				JSONArray choices = question.getJSONArray("choices");
				List<Choice> list = new ArrayList<Choice>();
				for (int j = 0; j < choices.length(); j++) {
					JSONObject choice = choices.getJSONObject(j);
					list.add(new Choice(choice.getString("title"), choice.getString("value")));
				}
				questions.add(new ChoiceQuestion(question.getString("title"), list));
			}
			this.questions = questions;
		} catch (IOException | JSONException e) {
			// Read and parse failures, including a missing title or value key, become unchecked,
			// so a bad resource stops start-up.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Looks up the resource ID by name at run time in this app's package; an unknown name yields
	 * ID 0, and openRawResource then throws Resources.NotFoundException.
	 */
	private InputStream openRaw(Context context, String name) {
		Resources resources = context.getResources();
		return resources.openRawResource(resources.getIdentifier(name, "raw",
				context.getPackageName()));
	}

	public String getLiteralsValueByKey(String key) {
		// Returns null for a key that is not in the literals.
		return this.literals.getProperty(key);
	}

	public List<ChoiceQuestion> getQuestions() {
		return this.questions;
	}

	public List<Integer> getQuestionIndexPath() {
		// Live list of answered question indexes in answer order: MainPage clears it on Start and
		// adds one entry per answer.
		return this.questionIndexPath;
	}

	public int getDpi() {
		return this.dpi;
	}

	public String getResultClassName() {
		return this.resultClassName;
	}

	public void setResultClassName(String resultClassName) {
		this.resultClassName = resultClassName;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public void setImagePerCategory(boolean imagePerCategory) {
		this.imagePerCategory = imagePerCategory;
	}
}
