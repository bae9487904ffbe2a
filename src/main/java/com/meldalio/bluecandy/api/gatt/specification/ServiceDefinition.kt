/*
 * Declares which characteristics a service must or may offer, then checks a GattAccess against
 * that declaration. Subclasses register characteristics through requires or optional while their
 * properties initialize. verifyCompatibility then finds the service and passes it to each
 * ExpectedCharacteristic. The first missing service, characteristic or mandatory descriptor throws
 * ServiceDefinitionException.
 */
package com.meldalio.bluecandy.api.gatt.specification

import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.gatt.access.Service

abstract class ServiceDefinition(
    val serviceSpecification: ServiceSpecification,
) {

    /**
     * This is the backing list. characteristics below is the same object seen read-only, so it
     * shows every later registration.
     */
    private val _characteristics = mutableListOf<ExpectedCharacteristic<*>>()
    val characteristics: List<ExpectedCharacteristic<*>> = _characteristics

    /**
     * Registers a characteristic that must exist and returns a property over the bare
     * specification. The name kept for error messages is this object's toString at registration
     * time.
     */
    protected fun <TCharacteristic: CharacteristicSpecification> requires(characteristic: TCharacteristic): DelegatedReadOnlyProperty<TCharacteristic> {
        val required = RequiredCharacteristic(characteristic, this.toString())
        _characteristics.add(required)
        return DelegatedReadOnlyProperty(characteristic)
    }

    /**
     * Unlike requires, the returned property holds the OptionalCharacteristic wrapper rather than
     * the bare specification.
     */
    protected fun <TCharacteristic: CharacteristicSpecification> optional(characteristic: TCharacteristic): DelegatedReadOnlyProperty<OptionalCharacteristic<TCharacteristic>> {
        val optionalCharacteristic = OptionalCharacteristic(characteristic, this.toString())
        _characteristics.add(optionalCharacteristic)
        return DelegatedReadOnlyProperty(optionalCharacteristic)
    }

    @Throws(ServiceDefinitionException::class)
    fun verifyCompatibility(gattAccess: GattAccess, instanceId: Int = 0) {
        // instanceId defaults to 0. Together with the service UUID it forms the id looked up in
        // gattAccess.
        val serviceId = Service.Id(serviceSpecification.uuid, instanceId)
        val service = gattAccess.getOrNull(serviceId)
        if (service == null) {
            val message = "Service that is required by ServiceDefinition is not present in GattAccess.\n" +
                    "service id: $serviceId\n" +
                    "ServiceDefinition: ${this.toString()}"
            throw ServiceDefinitionException(message)
        }
        // Checks run in registration order. The first ServiceDefinitionException ends the loop, so
        // later characteristics are left unchecked.
        characteristics.forEach { expectedCharacteristic ->
            expectedCharacteristic.verifyCompatibility(service)
        }
    }

    /**
     * Pairs a characteristic specification with the owning definition's name. Subclasses decide
     * whether a missing characteristic is an error.
     */
    abstract class ExpectedCharacteristic<TCharacteristic: CharacteristicSpecification>(
        val characteristic: TCharacteristic,
        protected val serviceDefinitionName: String,
    ) {
        @Throws(ServiceDefinitionException::class)
        abstract fun verifyCompatibility(service: Service)

        /**
         * Every MANDATORY descriptor of the specification must be present; an OPTIONAL one may be
         * absent.
         */
        @Throws(ServiceDefinitionException::class)
        protected fun verifyDescriptorsPresent(availableCharacteristic: Characteristic) {
            characteristic.descriptors.forEach { descriptorSpecification ->
                val descriptorId = Descriptor.Id(availableCharacteristic.id, descriptorSpecification.uuid)
                val descriptor = availableCharacteristic.getOrNull(descriptorId)
                if (descriptor == null && descriptorSpecification.requirement == Requirement.MANDATORY) {
                    val message = "Descriptor that is required by ServiceDefinition is not present in GattAccess.\n" +
                            "descriptor id: $descriptorId\n" +
                            ServiceDefinition.getServiceDefinitionMessage(serviceDefinitionName)
                    throw ServiceDefinitionException(message)
                }
            }
        }

    }

    class OptionalCharacteristic<TCharacteristic: CharacteristicSpecification>(
        characteristic: TCharacteristic,
        serviceDefinitionName: String,
    ) : ExpectedCharacteristic<TCharacteristic>(
        characteristic = characteristic,
        serviceDefinitionName = serviceDefinitionName,
    ) {

        @Throws(ServiceDefinitionException::class)
        override fun verifyCompatibility(service: Service) {
            // A missing optional characteristic passes. A present one must still carry its
            // mandatory descriptors.
            val characteristic = service.getOrNull(characteristic.uuid)
            if (characteristic != null) {
                verifyDescriptorsPresent(characteristic)
            }
        }
    }

    class RequiredCharacteristic<TCharacteristic: CharacteristicSpecification>(
        characteristic: TCharacteristic,
        serviceDefinitionName: String,
    ) : ExpectedCharacteristic<TCharacteristic>(
        characteristic = characteristic,
        serviceDefinitionName = serviceDefinitionName,
    ) {

        @Throws(ServiceDefinitionException::class)
        override fun verifyCompatibility(service: Service) {
            // This local shadows the characteristic property, so the message below reaches the
            // specification through this.characteristic.
            val characteristic = service.getOrNull(characteristic.uuid)
            if (characteristic == null) {
                val message = "Characteristic that is required by ServiceDefinition is not present in GattAccess.\n" +
                        "characteristic UUID: ${this.characteristic.uuid}\n" +
                        ServiceDefinition.getServiceDefinitionMessage(serviceDefinitionName)
                throw ServiceDefinitionException(message)
            }
            // This line is reached only when the characteristic exists, so descriptor checks never
            // run against a missing one.
            verifyDescriptorsPresent(characteristic)
        }
    }

    companion object {
        /**
         * Shared suffix for characteristic and descriptor errors, in the same form as the
         * service-level message built in verifyCompatibility.
         */
        fun getServiceDefinitionMessage(serviceDefinitionName: String) =
            "ServiceDefinition: $serviceDefinitionName"
    }
}
