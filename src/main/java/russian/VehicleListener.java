package russian;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.util.Vector;

/**
 * 
 * Слушатель транспортных средств
 * 
 */
class VehicleListener implements Listener {

	private final ImpulsChat plugin; /** Основной класс плагина */

	/**
	 * 
	 * Конструктор
	 * 
	 * @param instance основной класс плагина
	 */
	public VehicleListener(ImpulsChat instance) {
		plugin = instance;
	}

	/**
	 * 
	 * Событие перемещения транспортных средств
	 * 
	 * Загружает чанки вокруг средства и, в зависимости от настроек, отбрасывает мобов
	 * 
	 * @param e событие перемещения транспортных средств
	 */
	@EventHandler
	public void OnVehicleMove(VehicleMoveEvent e) {
		Location from = e.getFrom();
		// Загружаем текущий чанк и те что вокруг него по размеру 3x3
		for (int x = -16; x <= 16; x += 16)
			for (int z = -16; z <= 16; z += 16) {
				Location l = from.clone();
				l.setX(l.getX() + x);
				l.setZ(l.getZ() + z);
				// A chunk that fails to load is tried again on the next move.
				from.getWorld().getChunkAt(l).load();
			}

		if (plugin.poke) { // Если для транспортных средств отбрасывание мобов включено
			// Only entities within one block of the vehicle on each axis are pushed.
			List<Entity> le = e.getVehicle().getNearbyEntities(1, 1, 1); // Получаем мобов вокруг средства
			Vector v = new Vector();
			// Players are pushed only when the vehicle has a passenger. Minecarts and boats are
			// never pushed.
			for (int i = 0; i < le.size(); ++i) { // Запускаем проверку мобов
				if (e.getVehicle().isEmpty() && le.get(i).getType() == EntityType.PLAYER) // Не отбрасываем игроков, если средство пустое
					continue;
				if (le.get(i).isInsideVehicle()) // Пропускаем сущностей уже находящихся в другом транспорте
					continue;
				if (le.get(i).getType() == EntityType.MINECART || le.get(i).getType() == EntityType.BOAT)
					continue;
				// Отбрасываем по составным X, Y, Z сущности и средства
				// X
				v.setX((le.get(i).getLocation().getX() - e.getVehicle().getLocation().getX()) * 1.2);
				// Y
				v.setY(0.6);
				// Z
				v.setZ((le.get(i).getLocation().getZ() - e.getVehicle().getLocation().getZ()) * 1.2);
				// Устанавливаем полученный вектор сущности
				le.get(i).setVelocity(v);
			}
		}
	}
}
