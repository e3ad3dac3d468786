package com.example.com.fieldsdk.core.features.dwelltimeactivation;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;

import java.io.IOException;

public class DwellTimeActivationDataHandler extends DataHandler {

	public DwellTimeActivationDataHandler(FeatureScript featureScript, Model model) {
		super(featureScript, model);
	}

	@Override
	public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {
		Model finalResult = null;
		if (featureScript != null) {
			DwellTimeActivationScriptV1 script = (DwellTimeActivationScriptV1) featureScript;
			((DwellTimeActivationModel) model).setDwellTimeActivated(script.readDwellTimeActivated());
			finalResult = model;
		}
		return finalResult;
	}

	@Override
	public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException {

		// Check if script or model is missing. If true, then return with error "Script or Model Not Found"
		if (null == featureScript || null == model) {
			programListener.onError(1, "Script or Model Not Found");
			return;
		}

		// At this point we know that there is a model containing some data present
		//   ==>we can write those to the device
		((DwellTimeActivationScriptV1) featureScript).writeDwellTimeActivated(((DwellTimeActivationModel) model).isDwellTimeActivated());

		// Every method succeeded:
		programListener.onSuccess();
	}

	public DwellTimeActivationModel getModel() {
		return (DwellTimeActivationModel) model;
	}
}
