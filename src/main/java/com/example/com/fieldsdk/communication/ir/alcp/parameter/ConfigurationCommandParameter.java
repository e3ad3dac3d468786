package com.example.com.fieldsdk.communication.ir.alcp.parameter;

/**
 * An AlcpParameter setting.
 */
public abstract class ConfigurationCommandParameter extends AlcpParameter {

}
