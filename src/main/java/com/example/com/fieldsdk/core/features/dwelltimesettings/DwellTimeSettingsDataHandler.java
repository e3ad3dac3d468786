package com.example.com.fieldsdk.core.features.dwelltimesettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

public class DwellTimeSettingsDataHandler extends DataHandler {

	public DwellTimeSettingsDataHandler(FeatureScript featureScript, Model model) {
		super(featureScript, model);
	}

	@Override
	public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
		Model finalResult = null;
		try {
			if (featureScript != null) {
				DwellTimeSettingsScriptV1 script = (DwellTimeSettingsScriptV1) featureScript;
				DwellTimeSettingsModel settingsModel = (DwellTimeSettingsModel) model;
				settingsModel.setDwellTimeEnabled(script.readDwellTimeEnabled());
				settingsModel.setDwellTime(script.readDwellTime());
				finalResult = model;
			}
		} catch (ValidationException e) {
			ALog.e("EasySensorDataHandler", "Read value is not in the expected range" + e);
			finalResult = null;
		}
		return finalResult;
	}

	@Override
	public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {

		// Check if script or model is missing. If true, then return with error "Script or Model Not Found"
		if (null == featureScript || null == model) {
			programListener.onError(1, "Script or Model Not Found");
		} else {

			// At this point we know that there is a model containing some data present
			//   ==>we can write those to the device
			((DwellTimeSettingsScriptV1) featureScript).writeDwellTimeEnabled(((DwellTimeSettingsModel) model).isDwellTimeEnabled());

			// Every method succeeded:
			programListener.onSuccess();
		}
	}

	public DwellTimeSettingsModel getModel() {
		return (DwellTimeSettingsModel) model;
	}
}
