package russian;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

/**
 * 
 * Слушатель для метелей
 * 
 *
 */
public class SnowListener implements Listener {

	private final ImpulsChat plugin; /** Основной класс плагина */
	private final int tick; /**  Интервал обновления слоев снега (тики) */
	/**
	 * Loaded chunks that had taiga or taiga hills at height 64 when they loaded. fallSnow covers
	 * only these. A chunk is added at most once and is removed when it unloads.
	 */
	private List<Chunk> chunkList = new ArrayList<Chunk>(); /** Массив с чанками, в которых падает снег */
	private Random pulse = new Random(); /** Случайные числа */
	private boolean snow; /** Флаг, падает ли снег */

	/**
	 * 
	 * Конструктор
	 * 
	 * @param instance основной класс плагина
	 * @param snowtick  интервал обновления слоев снега (тики)
	 */
	SnowListener(ImpulsChat instance, int snowtick) {
		// The constructor calls startSnow, so one snow pass runs right away and the repeating task
		// is scheduled before the listener is registered anywhere.
		plugin = instance;
		snow = true;
		tick = snowtick;
		startSnow();
	}

	/**
	 * 
	 * Событие загрузки чанков
	 * 
	 * @param e событие загрузки чанков
	 */
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e) {
		Chunk c = e.getChunk(); // Получаем загружаемый чанк
		// The same chunk can load again after an unload. This check stops it from being listed
		// twice.
		if (chunkList.contains(c)) // Если чанк уже обработан
			return;
		if (!plugin.worldss.contains(c.getWorld().getName())) // Если запрещено кидать снег в текущем мире
			return;
		// Only height 64 is sampled. The first matching column lists the whole chunk, so the rest
		// are not checked.
		for (int x = 0; x < 16; x++) // Для всех x в чанке
			for (int z = 0; z < 16; z++) // Для всех z в чанке
				if (c.getBlock(x, 64, z).getBiome() == Biome.TAIGA || // Если на уровне 64 тайга или холмы тайги
						c.getBlock(x, 64, z).getBiome() == Biome.TAIGA_HILLS) { // Добавляем чанк в массив
					chunkList.add(c);
					return;
				}
	}

	/**
	 * 
	 * Событие выгрузки чанка
	 * 
	 * @param e событие выгрузки
	 */
	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent e) {
		// Removing the chunk here keeps fallSnow from editing blocks in chunks that are no longer
		// loaded.
		if (chunkList.contains(e.getChunk())) // Если выгружаемый чанк содержится в массиве
			chunkList.remove(e.getChunk()); // Удаляем его из массива
	}

	/**
	 * 
	 * Событие появления новых блоков
	 * 
	 * В случае попытки образования снежного слоя отменяет образование
	 * 
	 * @param e событие появления новых блоков
	 */
	@EventHandler(ignoreCancelled = true)
	public void onSnow(BlockFormEvent e) {
		if (!plugin.worldss.contains(e.getBlock().getWorld().getName())) // Если запрещено кидать снег в текущем мире
			return;
		// This cancels natural snow layers in the listed worlds, so layers there come only from
		// fallSnow.
		if (e.getNewState().getTypeId() == 78) // Если образуется слой снега
			e.setCancelled(true);
	}

	/**
	 * 
	 * Метод прохода через кроны послойно вниз и сверху
	 * 
	 * @param b - блок, с которого начинаем
	 * @return ближайший блок
	 */
	private Block pathThrue(Block b) {
		// The downward loop stops at Y 0. Leaves are not in the upward list, so the climb only
		// stops at the first listed block above the solid block reached.
		Block r = b; // Сохраняем блок
		int t = r.getTypeId(); // Сохраняем id текущего блока
		// Проходим вниз, пока попадаем на листву, снежные слои, воздух, растения и прочее (не ниже 0)
		while ((r.getType() == Material.LEAVES || t == 78 || t == 0 || t == 83 || t == 106 || t == 6 || t == 31
				|| t == 32 || t == 37 || t == 38 || t == 39 || t == 40 || t == 59 || t == 104 || t == 105)
				&& r.getY() > 0) {
			// Получаем блок ниже
			r = r.getRelative(0, -1, 0);
			t = r.getTypeId(); // Сохраняем тип блока
		}
		// Проходим вверх для получения ближайшего блока
		while (t != 78 && t != 0 && t != 83 && t != 106 && t != 6 && t != 31 && t != 32 && t != 37 && t != 38
				&& t != 39 && t != 40 && t != 59 && t != 104 && t != 105) {
			// Получаем блок выше
			r = r.getRelative(0, 1, 0);
			t = r.getTypeId(); // Сохраняем тип блока
		}
		return r; // Возвращаем ближайший блок
	}

	/**
	 * 
	 * Алгоритм получения высшей точки у заданного блока, скидывает снег на кроны деревьев (через метод pathThrue)
	 * 
	 * @param b текущий блок (для которого возможно придется находить высший)
	 * @return высший блок в x, z
	 */
	private Block getHigestBlock(Block b) {
		// Находим высший блок с помощью функции и получаем блок на единицу ниже
		Block r = b.getWorld().getHighestBlockAt(b.getX(), b.getZ()).getRelative(0, -1, 0);
		int t = r.getTypeId(); // Сохраняем тип блока
		// Air, reeds, vines or leaves under the top mean the column needs the descent through
		// pathThrue.
		if (t == 0 || t == 83 || t == 106 || r.getType() == Material.LEAVES) { // Если воздух, сахарный тростник, лианы или листва
			r = pathThrue(r); // Пропускаем через крону
			return r;
		}
		if (t == 78 || t == 6 || t == 31 || t == 32 || t == 37 || t == 38 || t == 39 || t == 40 || t == 59
				|| t == 104 || t == 105)// Если это растение или снег
			return r;
		else if (t != 78 && t != 0 && t != 83 && t != 106 && t != 6 && t != 31 && t != 32 && t != 37 && t != 38
				&& t != 39 && t != 40 && t != 59 && t != 104 && t != 105) // Если не растение, не воздух и не снег
			r = r.getRelative(0, 1, 0); // Берем блок на 1 выше сплошного
		return r; // Возвращаем найденный блок
	}

	/**
	 * 
	 *
	 * Метод создает метель
	 * 
	 */
	private void fallSnow() {
		if (chunkList.isEmpty()) // Если нет чанков для снега
			return;
		for (Chunk c : chunkList) { // Для каждого чанка
			// Chunks are skipped unless their world has a storm or thunder.
			if (!c.getWorld().hasStorm() && !c.getWorld().isThundering()) // Проверяем идет ли там дождь
				continue;
			// World time runs from 0 to 23999. With fsnow on, ticks below 12000 are skipped.
			if (plugin.fsnow && c.getWorld().getTime() < 12000) // Если включен fsnow и сейчас день - пропускаем
				continue;
			// Six passes in ten go on.
			if (pulse.nextInt(10) < 6) { // Случайно решаем, идет ли снег
				for (int x = 0; x < 16; x++) // X
					for (int z = 0; z < 16; z++) { // Z
						// Получаем высший блок для текущего X и Z (0 никакой Y просто инициализация)
						Block b = getHigestBlock(c.getBlock(x, 0, z));
						if (b.getY() >= 255) // Пропускаем если граничный блок
							continue;
						if (b.getBiome() == Biome.TAIGA || b.getBiome() == Biome.TAIGA_HILLS) // Если особый биом
							if (pulse.nextBoolean()) { // 50% кинуть снег на блок
								// Layer data goes up by one per hit, for example 3 becomes 4. At 7
								// or more the block is replaced instead.
								if (b.getTypeId() == 78) // Если там снег
									if (b.getTypeId() == 78 && b.getData() >= 7) // Если последний слой
										b.setTypeId(80);
									else
										b.setData((byte) (b.getData() + 1)); // Увеличиваем слой на 1
								else
									b.setTypeId(78, false); // Создаем слой снега на последнем слое
							}
					}
			}
		}
	}

	/**
	 * 
	 * Метод остановить снег
	 * 
	 */
	public final void stopSnow() {
		snow = false;
	}

	/**
	 * 
	 * Метод начать снег
	 * 
	 */
	public final void startSnow() {
		snow = true;
		snow();
	}

	/**
	 * 
	 * Добавляет новую таску в планировщик задач для новых слоев снега каждые tick секунд
	 * 
	 */
	private void snow() {
		// Each pass schedules the next one only while snow is true. stopSnow ends the chain at its
		// next run. Every startSnow call starts its own chain.
		if (snow) { // Если падает снег
			fallSnow(); // Используем метод для метелей
			// Добавляем таску с интервалом в tick секунд (tick * 20 тиков)
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					snow();
				}
			}, tick * 20);
		}
	}

}
