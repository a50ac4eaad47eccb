package russian;

import org.bukkit.event.Listener;

/**
 * 
 * Слушатель
 * 
 * Сейчас содержит только конструктор
 *
 */
class ViewListener implements Listener {
	/**
	 * 
	 * Конструктор
	 * 
	 * @param instance главный класс плагина
	 */
	public ViewListener(ImpulsChat instance) {
	}
}
