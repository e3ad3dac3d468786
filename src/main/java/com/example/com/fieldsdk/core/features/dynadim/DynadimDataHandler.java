/*
 * Moves the dynamic dimmer settings between the device script and the shared model. These are the
 * enabled flag, fade time, scene count and scene list, read and written in that order. Reading
 * fills the model in place only when a script is present, then logs it. Writing reports a missing
 * script or model to the listener with code 1; otherwise it writes each field and then reports
 * success. An exception from any write skips onSuccess.
 */
package com.example.com.fieldsdk.core.features.dynadim;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class DynadimDataHandler extends DataHandler {

	private static final String TAG = "DynadimDataHandler";

	public DynadimDataHandler(DynadimScriptV1 dynadimScript, Model model) {
		super(dynadimScript, model);
	}

	@Override
	public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {

		if (featureScript != null) {

			// getModel casts the inherited model, so a model that is not a DynadimModel fails here
			// with a ClassCastException.
			DynadimModel model = getModel();
			DynadimScriptV1 script = ((DynadimScriptV1) featureScript);

			model.setDynaDimmerEnabled(script.readDynaDimmerEnabledValue());
			model.setFadeTime(script.readFadeTimeValue());
			// The scene count and the scene list are read separately, and the scene read fetches
			// the count again itself.
			model.setNumberOfScenes(script.readNumberOfScenesData());
			model.setDynadimScene(script.readScenesValue());


		}

		// With no script, the model is logged and returned unchanged.
		ALog.i(TAG, "readValues = " + model.toString());

		return model;
	}

	@Override
	public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {

		// Check if script or model is missing. If true, then return with error "Script or Model Not Found"
		if ((null == featureScript) || (null == model)) {
			programListener.onError(1, "Script or Model Not Found");
		} else {
			// At this point we know that there is a model containing some data present
			//   ==>we can write those to the device
			DynadimModel model = getModel();
			DynadimScriptV1 script = ((DynadimScriptV1) featureScript);

			script.writeDynadimEnabledValue(model.isDynaDimmerEnabled());
			script.writeFadeTimeValue(model.getFadeTime());
			// The count comes from its own field and the scenes from the list's size, and each is
			// checked against 0 to 5 separately.
			script.writeNumberOfScenesData(model.getNumberOfScenes());
			script.writeScenesData(model.getDynadimScenes());

			// Every method succeeded:
			programListener.onSuccess();

			ALog.i(TAG, "writeValues = " + model.toString());
		}
	}

	public DynadimModel getModel() {
		return (DynadimModel) model;
	}
}
