package com.obnorio.questionwizard.interfaces;

/** A view that the wizard creates by its class name and shows as a screen of its own. */
public interface ScreenViewable {

	void initializeControls();
}
