package russian;

import org.bukkit.event.vehicle.VehicleBlockCollisionEvent;
import org.bukkit.util.Vector;

/**
 *
 * Задача, устанавливающая скорость транспортного средства
 * 
 */
class VehicleCollisionTaskTwo implements Runnable {
	final VehicleBlockCollisionEvent event;  /** Событие столкновения транспортного средства */
	final Vector velocity;  /** Устанавливаемый вектор скорости */
	final VehicleListener listener;  /** Слушатель транспортных средств */

	/**
	 * 
	 * Конструктор
	 * 
	 * @param listener слушатель транспортных средств
	 * @param event событие столкновения транспортного средства
	 * @param vector устанавливаемый вектор скорости
	 */
	VehicleCollisionTaskTwo(VehicleListener listener, VehicleBlockCollisionEvent event, Vector vector) {
		// The vector is stored as passed, without a copy here. Changes made to it later by the
		// caller show up when run executes.
		this.listener = listener;
		this.event = event;
		this.velocity = vector;
	}

	/**
	 * This runs whenever the scheduler calls it and sets the stored vector on the vehicle of the
	 * stored event.
	 */
	@Override
	public void run() {
		event.getVehicle().setVelocity(velocity); // Устанавливаем скорость для средства
	}
}
