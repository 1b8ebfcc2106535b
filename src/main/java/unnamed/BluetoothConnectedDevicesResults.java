/*
 * Turns the collected Bluetooth devices into a single complex output that holds an XML tree.
 * buildOutputs wraps the element from buildDevicesElement under output id 101000.
 * buildDevicesElement adds one "device" child per entry in connectedDevices, in vector order, and
 * buildDeviceElement fills each child with its class, name, address and bond state. An empty
 * vector still yields one output whose "connectedDevices" element has no children.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.BluetoothHelper;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class BluetoothConnectedDevicesResults extends ActionResults {

    /**
     * Public and filled by the action's profile callbacks. Insertion order becomes the order of
     * the device elements, and duplicates are kept.
     */
    public Vector<BluetoothDevice> connectedDevices = new Vector<BluetoothDevice>();
    
    private final int outputId = 101000;

    @Override
    public Set getOutputValues() {
        return buildOutputs();
    }

    /**
     * There is always exactly one output, so the set is sized for one entry.
     */
    public HashSet<ActionOutput> buildOutputs() {
        HashSet<ActionOutput> values = new HashSet<ActionOutput>(1);
        
        values.add(new ActionOutputComplex(outputId, buildDevicesElement()));
                        
        return values;
    }
    
    private Element buildDevicesElement() {
        
        // create the devices xml element
        Element devicesElement = XMLHelper.createElement("connectedDevices");
        
        // iterate over all devices
        Iterator<BluetoothDevice> iterator = connectedDevices.iterator();                             
        while (iterator.hasNext()) {
            BluetoothDevice device = iterator.next();
            
            // create the device xml element
            Element deviceElement = buildDeviceElement(device);
            
            //add the device element to devices element
            devicesElement.addChild(Node.ELEMENT, deviceElement);
        }
        return devicesElement;
    }
    
    private Element buildDeviceElement(BluetoothDevice device) {
        // The major class comes from getMajorDeviceClass, while the minor class name is built from
        // the full getDeviceClass value. Each value is wrapped in its own child element under
        // "device".
        Element deviceElement = XMLHelper.createElement("device");
        
        // class element and its sub elements
        deviceElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("majorClass", BluetoothHelper.majorDeviceClassName(device.getBluetoothClass().getMajorDeviceClass())));
        deviceElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("minorClass", BluetoothHelper.minorDeviceClassName(device.getBluetoothClass().getDeviceClass())));
        
        // device details
        deviceElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("name", device.getName()));
        deviceElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("address", device.getAddress()));
        deviceElement.addChild(Node.ELEMENT, XMLHelper.createValueElement("bondState", BluetoothHelper.bondStateName(device.getBondState())));
        
        return deviceElement;
    }
}
